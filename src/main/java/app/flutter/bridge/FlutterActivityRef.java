package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallbackInterfaceU;

/**
 * Only holds a FlutterMainActivity under the CallbackInterfaceU type and has no behavior.
 */
public class FlutterActivityRef implements CallbackInterfaceU {

    public final FlutterMainActivity activity;

    public FlutterActivityRef(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
