package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.PushLoginListener;

/**
 * ActivityBackHandler —— 对持有的 FlutterMainActivity 调用 logoutAndGoToLogin。
 */
public class ActivityBackHandler implements PushLoginListener {
    public final FlutterMainActivity activity;

    public ActivityBackHandler(FlutterMainActivity a) {
        this.activity = a;
    }

    @Override
    public void logoutToLogin() {
        FlutterMainActivity.logoutAndGoToLogin(activity);
    }
}
