package app.doctor.core.bridge;

import android.support.v4.media.session.MediaSessionCompat;

import app.callback.ParamsListenerJ;

import java.util.Map;

/**
 * videoConsult：打开视频问诊的聊天页面。
 */
public final class VideoConsultHandler implements g.h.a.f_2.d_2 {

    /**
     * Nothing happens while MediaSessionCompat.a_22 is null.
     */
    @Override
    public void a(String name, Map map) {
        ParamsListenerJ handler = MediaSessionCompat.a_22;
        if (handler != null) {
            handler.onMapUpdated(map);
        }
    }
}
