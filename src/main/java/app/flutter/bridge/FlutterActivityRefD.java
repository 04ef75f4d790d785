package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallbackInterfaceN;

/**
 * GoBackEventListener casts the handler in AppHelper.logOutCallback to this type to reach activity.
 */
public class FlutterActivityRefD implements CallbackInterfaceN {

    public final FlutterMainActivity activity;

    public FlutterActivityRefD(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
