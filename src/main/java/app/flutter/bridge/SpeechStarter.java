package app.flutter.bridge;

import app.util.AppHelper;

import app.callback.ActionListenerS;

import java.util.Map;

/**
 * popUpVoice：为当前页面启动语音输入，识别结果以 getVoiceText 回传。
 */
public final class SpeechStarter implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    /**
     * Nothing happens while AppHelper.a_33 is null.
     */
    @Override
    public void onEvent(String name, Map map) {
        ActionListenerS handler = AppHelper.a_33;
        if (handler != null) {
            handler.onCancel();
        }
    }
}
