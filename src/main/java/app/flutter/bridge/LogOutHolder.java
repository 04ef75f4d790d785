/*
 * Wraps a FlutterMainActivity as a LogOutCallback, fixed at construction and exposed as a final
 * field.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.LogOutCallback;

/**
 * LogOutHandler casts the handler in AppHelper.logOutCallback to this type to reach activity.
 */
public class LogOutHolder implements LogOutCallback {

    public final FlutterMainActivity activity;

    public LogOutHolder(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
