/*
 * Wraps a FlutterMainActivity as a NoAcceptCallback, fixed at construction and read by
 * NoAcceptListHandler.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.NoAcceptCallback;

/**
 * NoAcceptListHandler casts AppHelper.noAcceptCallback to this type to reach activity.
 */
public class NoAcceptHolder implements NoAcceptCallback {

    public final FlutterMainActivity activity;

    public NoAcceptHolder(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
