/*
 * Wraps a FlutterMainActivity as a WayCallback, so SendWayListener can cast back and reach the
 * activity.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.WayCallback;

/**
 * SendWayListener casts AppHelper.wayCallback to this type to reach activity.
 */
public class WayHolder implements WayCallback {

    public final FlutterMainActivity activity;

    public WayHolder(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
