package app.flutter.bridge;

import app.util.AppHelper;

import app.callback.PushLoginListener;

import java.util.Map;

/**
 * pushLogin：退出登录并回到登录页。
 */
public final class PushLoginHandler implements g.h.a.f_2.d_2 {

    /**
     * Nothing happens while AppHelper.pushLoginListener is null.
     */
    @Override
    public void a(String name, Map map) {
        PushLoginListener handler = AppHelper.pushLoginListener;
        if (handler != null) {
            handler.logoutToLogin();
        }
    }
}
