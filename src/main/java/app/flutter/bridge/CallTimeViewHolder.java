/*
 * Holds the FlutterMainActivity from which CallTimeHandler starts SetCallTimeActivity; the class
 * adds no methods of its own.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallTimeViewCallback;

/**
 * CallTimeHandler casts AppHelper.callTimeViewCallback to this type to reach activity.
 */
public class CallTimeViewHolder implements CallTimeViewCallback {

    public final FlutterMainActivity activity;

    public CallTimeViewHolder(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
