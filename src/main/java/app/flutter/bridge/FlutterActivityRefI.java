package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallbackInterfaceF0;

/**
 * Only holds a FlutterMainActivity under the CallbackInterfaceF0 type and has no behavior.
 */
public class FlutterActivityRefI implements CallbackInterfaceF0 {

    public final FlutterMainActivity activity;

    public FlutterActivityRefI(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
