/*
 * Forwards a Flutter videoConsult event, with its argument map unchanged, to whichever
 * video-consult listener currently sits in AppHelper.
 */
package app.doctor.core.bridge;

import app.util.AppHelper;

import app.callback.VideoConsultListener;

import java.util.Map;

/**
 * videoConsult：打开视频问诊的聊天页面。
 */
public final class VideoConsultHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    /**
     * Nothing happens while AppHelper.videoConsultListener is null.
     */
    @Override
    public void onEvent(String name, Map map) {
        // The slot is read once into a local, so the null check and the call use the same
        // listener.
        VideoConsultListener handler = AppHelper.videoConsultListener;
        if (handler != null) {
            handler.openVideoConsult(map);
        }
    }
}
