/*
 * Holds a FlutterMainActivity in AppHelper.flutterMainActivityHolder and has no behavior of its
 * own.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

/**
 * Only holds a FlutterMainActivity in AppHelper.flutterMainActivityHolder and has no behavior.
 */
public class FlutterMainActivityHolder {
    public final FlutterMainActivity activity;

    public FlutterMainActivityHolder(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
