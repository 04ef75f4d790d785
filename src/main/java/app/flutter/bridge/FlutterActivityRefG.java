package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallbackInterfaceQ;

/**
 * LoginSuccessHandler casts AppHelper.loginCallback to this type to reach activity.
 */
public class FlutterActivityRefG implements CallbackInterfaceQ {

    public final FlutterMainActivity activity;

    public FlutterActivityRefG(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
