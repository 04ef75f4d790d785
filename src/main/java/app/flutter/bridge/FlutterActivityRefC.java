package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallbackInterfaceG0;

/**
 * DialPhoneHandler casts AppHelper.callTelCallback to this type to reach activity.
 */
public class FlutterActivityRefC implements CallbackInterfaceG0 {

    public final FlutterMainActivity activity;

    public FlutterActivityRefC(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
