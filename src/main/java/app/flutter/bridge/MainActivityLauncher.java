package app.flutter.bridge;

import android.support.v4.media.session.MediaSessionCompat;

import app.callback.ParamsListenerF;

import java.util.Map;

/**
 * popTabBar：回到首页的患者 tab（聊天页中不处理）。
 */
public final class MainActivityLauncher implements g.h.a.f_2.d_2 {

    /**
     * Nothing happens while MediaSessionCompat.a_13 is null.
     */
    @Override
    public void a(String name, Map map) {
        ParamsListenerF handler = MediaSessionCompat.a_13;
        if (handler != null) {
            handler.onResultMap(map);
        }
    }
}
