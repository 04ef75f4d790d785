/*
 * Answers a push-login logout by passing the activity it was built with to
 * FlutterMainActivity.logoutAndGoToLogin.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.PushLoginListener;

/**
 * ActivityLogoutHandler —— 对持有的 FlutterMainActivity 调用 logoutAndGoToLogin。
 */
public class ActivityLogoutHandler implements PushLoginListener {
    public final FlutterMainActivity activity;

    public ActivityLogoutHandler(FlutterMainActivity a) {
        this.activity = a;
    }

    @Override
    public void logoutToLogin() {
        FlutterMainActivity.logoutAndGoToLogin(activity);
    }
}
