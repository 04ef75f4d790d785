/*
 * Starts voice input through the VoiceInputListener registered in AppHelper.voiceInputListener,
 * whose implementations include SpeechRecognitionLauncher. The event name and map are not read.
 */
package app.flutter.bridge;

import app.util.AppHelper;

import app.callback.VoiceInputListener;

import java.util.Map;

/**
 * popUpVoice：为当前页面启动语音输入，识别结果以 getVoiceText 回传。
 */
public final class SpeechStarter implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    /**
     * Nothing happens while AppHelper.voiceInputListener is null.
     */
    @Override
    public void onEvent(String name, Map map) {
        VoiceInputListener handler = AppHelper.voiceInputListener;
        if (handler != null) {
            handler.startVoiceInput();
        }
    }
}
