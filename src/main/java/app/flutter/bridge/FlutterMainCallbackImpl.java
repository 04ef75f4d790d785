/*
 * Wraps a FlutterMainActivity so code expecting a FlutterMainCallback can reach that activity
 * through the public final field.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.main.core.bridge.callback.FlutterMainCallback;

public class FlutterMainCallbackImpl implements FlutterMainCallback {

    public final FlutterMainActivity activity;

    public FlutterMainCallbackImpl(FlutterMainActivity activity) {
        this.activity = activity;
    }


}
