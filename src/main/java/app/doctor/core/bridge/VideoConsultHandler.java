package app.doctor.core.bridge;

import app.util.AppHelper;

import app.callback.ParamsListenerJ;

import java.util.Map;

/**
 * videoConsult：打开视频问诊的聊天页面。
 */
public final class VideoConsultHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    /**
     * Nothing happens while AppHelper.a_22 is null.
     */
    @Override
    public void onEvent(String name, Map map) {
        ParamsListenerJ handler = AppHelper.a_22;
        if (handler != null) {
            handler.onMapUpdated(map);
        }
    }
}
