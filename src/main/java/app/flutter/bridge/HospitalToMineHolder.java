/*
 * Wraps a FlutterMainActivity as a HospitalToMineCallback, so code that holds only the callback
 * type can cast back and reach the activity.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.HospitalToMineCallback;

/**
 * MainTabOpenListener casts AppHelper.hospitalToMineCallback to this type to reach activity.
 */
public class HospitalToMineHolder implements HospitalToMineCallback {

    public final FlutterMainActivity activity;

    public HospitalToMineHolder(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
