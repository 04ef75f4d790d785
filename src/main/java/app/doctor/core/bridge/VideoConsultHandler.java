package app.doctor.core.bridge;

import app.util.AppHelper;

import app.callback.VideoConsultListener;

import java.util.Map;

/**
 * videoConsult：打开视频问诊的聊天页面。
 */
public final class VideoConsultHandler implements g.h.a.f_2.d_2 {

    /**
     * Nothing happens while AppHelper.videoConsultListener is null.
     */
    @Override
    public void a(String name, Map map) {
        VideoConsultListener handler = AppHelper.videoConsultListener;
        if (handler != null) {
            handler.openVideoConsult(map);
        }
    }
}
