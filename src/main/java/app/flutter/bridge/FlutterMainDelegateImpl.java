/*
 * Wraps a FlutterMainActivity so code expecting a FlutterMainDelegate can reach that activity
 * through the public final field.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.main.core.bridge.callback.FlutterMainDelegate;

public class FlutterMainDelegateImpl implements FlutterMainDelegate {

    public final FlutterMainActivity activity;

    public FlutterMainDelegateImpl(FlutterMainActivity activity) {
        this.activity = activity;
    }

}
