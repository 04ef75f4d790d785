package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallbackInterfaceH0;

/**
 * Only holds a FlutterMainActivity under the CallbackInterfaceH0 type and has no behavior.
 */
public class FlutterActivityRefB implements CallbackInterfaceH0 {

    public final FlutterMainActivity activity;

    public FlutterActivityRefB(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
