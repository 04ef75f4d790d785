/*
 * Wraps a FlutterMainActivity as a PinCiCallback, so SendPinCiListener can cast back and reach the
 * activity.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.PinCiCallback;

/**
 * SendPinCiListener casts AppHelper.pinCiCallback to this type to reach activity.
 */
public class PinCiHolder implements PinCiCallback {
    public final FlutterMainActivity activity;

    public PinCiHolder(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
