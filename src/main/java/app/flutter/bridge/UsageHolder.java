/*
 * Wraps a FlutterMainActivity as a UsageCallback, so SendUsageListener can cast back and reach the
 * activity.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.UsageCallback;

/**
 * SendUsageListener casts AppHelper.usageCallback to this type to reach activity.
 */
public class UsageHolder implements UsageCallback {
    public final FlutterMainActivity activity;

    public UsageHolder(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
