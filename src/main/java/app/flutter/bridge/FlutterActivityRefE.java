package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallbackInterfaceR;

/**
 * IndiConsultHandler casts AppHelper.evaluateDetailCallback to this type to reach activity.
 */
public class FlutterActivityRefE implements CallbackInterfaceR {

    public final FlutterMainActivity activity;

    public FlutterActivityRefE(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
