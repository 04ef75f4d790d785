package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallbackInterfaceB2;

/**
 * Only holds a FlutterMainActivity under the CallbackInterfaceB2 type and has no behavior.
 */
public class FlutterActivityRefH implements CallbackInterfaceB2 {

    public final FlutterMainActivity activity;

    public FlutterActivityRefH(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
