/*
 * Holds the FlutterMainActivity registered as the apply-list callback; the class adds no methods
 * of its own.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.ApplyListCallback;

/**
 * ApplyListHandler casts AppHelper.applyListCallback to this type to reach activity.
 */
public class ApplyListHolder implements ApplyListCallback {

    public final FlutterMainActivity activity;

    public ApplyListHolder(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
