package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallbackInterfaceG0;

/**
 * Only holds a FlutterMainActivity under the CallbackInterfaceG0 type and has no behavior.
 */
public class FlutterActivityRefC implements CallbackInterfaceG0 {

    public final FlutterMainActivity activity;

    public FlutterActivityRefC(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
