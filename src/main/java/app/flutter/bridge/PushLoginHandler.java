/*
 * Calls logoutToLogin on the PushLoginListener registered in AppHelper.pushLoginListener, whose
 * implementations include FragmentLogoutHandler. The event name and map are ignored.
 */
package app.flutter.bridge;

import app.util.AppHelper;

import app.callback.PushLoginListener;

import java.util.Map;

/**
 * pushLogin：退出登录并回到登录页。
 */
public final class PushLoginHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    /**
     * Nothing happens while AppHelper.pushLoginListener is null.
     */
    @Override
    public void onEvent(String name, Map map) {
        PushLoginListener handler = AppHelper.pushLoginListener;
        if (handler != null) {
            handler.logoutToLogin();
        }
    }
}
