package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallbackInterfaceU;

/**
 * NoAcceptListHandler casts AppHelper.noAcceptCallback to this type to reach activity.
 */
public class FlutterActivityRef implements CallbackInterfaceU {

    public final FlutterMainActivity activity;

    public FlutterActivityRef(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
