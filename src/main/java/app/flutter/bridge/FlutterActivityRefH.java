package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallbackInterfaceB2;

/**
 * ApplyListHandler casts AppHelper.applyListCallback to this type to reach activity.
 */
public class FlutterActivityRefH implements CallbackInterfaceB2 {

    public final FlutterMainActivity activity;

    public FlutterActivityRefH(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
