/*
 * Wraps a FlutterMainActivity as a WesternPrescriptionCallback, so ChatOrWesternTabListener can
 * cast back and reach the activity.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.WesternPrescriptionCallback;

/**
 * ChatOrWesternTabListener casts AppHelper.westernPrescriptionCallback to this type to reach
 * activity.
 */
public class WesternPrescriptionHolder implements WesternPrescriptionCallback {
    public final FlutterMainActivity activity;

    public WesternPrescriptionHolder(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
