/*
 * Wraps a FlutterMainActivity as a FrequencyCallback, so code that holds only the callback type
 * can cast back and reach the activity.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.FrequencyCallback;

/**
 * SendFrequencyListener casts AppHelper.frequencyCallback to this type to reach activity.
 */
public class FrequencyHolder implements FrequencyCallback {
    public final FlutterMainActivity activity;

    public FrequencyHolder(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
