package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallbackInterfaceL2;

/**
 * MainTabOpenListener casts AppHelper.hospitalToMineCallback to this type to reach activity.
 */
public class FlutterActivityRefJ implements CallbackInterfaceL2 {

    public final FlutterMainActivity activity;

    public FlutterActivityRefJ(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
