package app.flutter.bridge;

import app.util.AppHelper;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallbackInterfaceN;

import java.util.Map;

/**
 * 对持有的 FlutterMainActivity 调用 logoutAndGoToLogin。
 */
public final class GoBackEventListener implements g.h.a.f_2.d_2 {
    /**
     * Ignores pEvent and pParams. Nothing happens while logOutCallback is null, and otherwise it must be a
     * FlutterActivityRefD.
     */
    @Override
    public void a(String pEvent, Map pParams) {
        CallbackInterfaceN handler = AppHelper.logOutCallback;
        if (handler != null) {
            FlutterMainActivity a = ((FlutterActivityRefD) handler).activity;
            FlutterMainActivity.logoutAndGoToLogin(a);
        }
    }
}
