package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallbackInterfaceR;

/**
 * Only holds a FlutterMainActivity under the CallbackInterfaceR type and has no behavior.
 */
public class FlutterActivityRefE implements CallbackInterfaceR {

    public final FlutterMainActivity activity;

    public FlutterActivityRefE(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
