/*
 * Flutter Boost listener that logs out through the FlutterMainActivity wrapped by the holder
 * registered in AppHelper.logOutCallback.
 */
package app.flutter.bridge;

import app.util.AppHelper;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.LogOutCallback;

import java.util.Map;

/**
 * 对持有的 FlutterMainActivity 调用 logoutAndGoToLogin。
 */
public final class LogOutHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {
    /**
     * Ignores pEvent and pParams. Nothing happens while logOutCallback is null, and otherwise it must
     * be a LogOutHolder.
     */
    @Override
    public void onEvent(String pEvent, Map pParams) {
        LogOutCallback handler = AppHelper.logOutCallback;
        if (handler != null) {
            FlutterMainActivity a = ((LogOutHolder) handler).activity;
            // Uses the activity captured when the holder was built, not the page that sent the
            // event.
            FlutterMainActivity.logoutAndGoToLogin(a);
        }
    }
}
