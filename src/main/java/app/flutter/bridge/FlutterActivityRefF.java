package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallbackInterfaceF2;

/**
 * Only holds a FlutterMainActivity under the CallbackInterfaceF2 type and has no behavior.
 */
public class FlutterActivityRefF implements CallbackInterfaceF2 {

    public final FlutterMainActivity activity;

    public FlutterActivityRefF(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
