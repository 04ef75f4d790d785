/*
 * Wraps a FlutterMainActivity so code expecting a FlutterMainListener can reach that activity
 * through the public final field.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.main.core.bridge.callback.FlutterMainListener;

public class FlutterMainListenerImpl implements FlutterMainListener {

    public final FlutterMainActivity activity;

    public FlutterMainListenerImpl(FlutterMainActivity activity) {
        this.activity = activity;
    }

}
