package app.flutter.bridge;

import android.support.v4.media.session.MediaSessionCompat;

import app.doctor.core.global.callback.GlobalCallback;

import java.util.Map;

/**
 * versionUpdate：主页面检查新版本（已是最新时提示）。
 */
public final class ContactCallHandler implements g.h.a.f_2.d_2 {

    /**
     * Nothing happens while MediaSessionCompat.a_20 is null.
     */
    @Override
    public void a(String name, Map map) {
        GlobalCallback handler = MediaSessionCompat.a_20;
        if (handler != null) {
            handler.checkUpdate();
        }
    }
}
