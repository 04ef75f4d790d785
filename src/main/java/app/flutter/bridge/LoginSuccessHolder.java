/*
 * Wraps a FlutterMainActivity as a LoginSuccessCallback, so LoginSuccessHandler can cast back and
 * use it to save the session.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.LoginSuccessCallback;

/**
 * LoginSuccessHandler casts AppHelper.loginSuccessCallback to this type to reach activity.
 */
public class LoginSuccessHolder implements LoginSuccessCallback {

    public final FlutterMainActivity activity;

    public LoginSuccessHolder(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
