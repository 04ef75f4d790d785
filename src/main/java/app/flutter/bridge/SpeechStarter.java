package app.flutter.bridge;

import app.util.AppHelper;

import app.callback.VoiceInputListener;

import java.util.Map;

/**
 * popUpVoice：为当前页面启动语音输入，识别结果以 getVoiceText 回传。
 */
public final class SpeechStarter implements g.h.a.f_2.d_2 {

    /**
     * Nothing happens while AppHelper.voiceInputListener is null.
     */
    @Override
    public void a(String name, Map map) {
        VoiceInputListener handler = AppHelper.voiceInputListener;
        if (handler != null) {
            handler.startVoiceInput();
        }
    }
}
