/*
 * Holds the FlutterMainActivity that EndGuideHandler finishes; the class adds no methods of its
 * own.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.EndGuideCallback;

/**
 * EndGuideHandler casts AppHelper.endGuideCallback to this type to reach activity.
 */
public class EndGuideHolder implements EndGuideCallback {

    public final FlutterMainActivity activity;

    public EndGuideHolder(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
