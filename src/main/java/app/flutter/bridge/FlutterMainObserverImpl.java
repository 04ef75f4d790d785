/*
 * Wraps a FlutterMainActivity so code expecting a FlutterMainObserver can reach that activity
 * through the public final field.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.main.core.bridge.callback.FlutterMainObserver;

public class FlutterMainObserverImpl implements FlutterMainObserver {

    public final FlutterMainActivity activity;

    public FlutterMainObserverImpl(FlutterMainActivity activity) {
        this.activity = activity;
    }

}
