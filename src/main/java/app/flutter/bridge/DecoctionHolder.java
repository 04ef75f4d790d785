/*
 * Holds a FlutterMainActivity behind the decoction callback interface; the class adds no methods
 * of its own.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.DecoctionCallback;

/**
 * SendDecoctionListener casts AppHelper.decoctionCallback to this type to reach activity.
 */
public class DecoctionHolder implements DecoctionCallback {
    public final FlutterMainActivity activity;

    public DecoctionHolder(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
