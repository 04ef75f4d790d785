package app.doctor.core.bridge;

import app.util.AppHelper;

import app.callback.ParamsListenerM;

import java.util.Map;

/**
 * imgAndTitleConsult：打开图文问诊的聊天页面。
 */
public final class ImgAndTitleConsultHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    /**
     * Nothing happens while AppHelper.a_27 is null.
     */
    @Override
    public void onEvent(String name, Map map) {
        ParamsListenerM handler = AppHelper.a_27;
        if (handler != null) {
            handler.onMapChanged(map);
        }
    }
}
