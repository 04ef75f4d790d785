package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallbackInterfaceJ2;

/**
 * SendWayListener casts AppHelper.wayCallback to this type to reach activity.
 */
public class FlutterActivityRefK implements CallbackInterfaceJ2 {

    public final FlutterMainActivity activity;

    public FlutterActivityRefK(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
