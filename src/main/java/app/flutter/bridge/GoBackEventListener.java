package app.flutter.bridge;

import app.util.AppHelper;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallbackInterfaceN;

import java.util.Map;

/**
 * 对持有的 FlutterMainActivity 调用 logoutAndGoToLogin。
 */
public final class GoBackEventListener implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {
    /**
     * Ignores pEvent and pParams. Nothing happens while a_28 is null, and otherwise it must be a
     * FlutterActivityRefD.
     */
    @Override
    public void onEvent(String pEvent, Map pParams) {
        CallbackInterfaceN handler = AppHelper.a_28;
        if (handler != null) {
            FlutterMainActivity a = ((FlutterActivityRefD) handler).activity;
            FlutterMainActivity.logoutAndGoToLogin(a);
        }
    }
}
