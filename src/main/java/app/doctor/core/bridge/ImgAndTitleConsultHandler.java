/*
 * Bridge from the imgAndTitleConsult Flutter event to the listener registered in AppHelper.
 */
package app.doctor.core.bridge;

import app.util.AppHelper;

import app.callback.ImgAndTitleConsultListener;

import java.util.Map;

/**
 * imgAndTitleConsult：打开图文问诊的聊天页面。
 */
public final class ImgAndTitleConsultHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    /**
     * Nothing happens while AppHelper.imgAndTitleConsultListener is null.
     */
    @Override
    public void onEvent(String name, Map map) {
        // Read once into a local, so the null check and the call see the same listener even if the
        // static field changes in between.
        ImgAndTitleConsultListener handler = AppHelper.imgAndTitleConsultListener;
        if (handler != null) {
            handler.openImgAndTitleConsult(map);
        }
    }
}
