package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallbackInterfaceQ;

/**
 * Only holds a FlutterMainActivity under the CallbackInterfaceQ type and has no behavior.
 */
public class FlutterActivityRefG implements CallbackInterfaceQ {

    public final FlutterMainActivity activity;

    public FlutterActivityRefG(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
