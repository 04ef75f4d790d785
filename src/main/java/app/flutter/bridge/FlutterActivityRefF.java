package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallbackInterfaceF2;

/**
 * AcceptTimeHandler casts AppHelper.videoTimeViewCallback to this type to reach activity.
 */
public class FlutterActivityRefF implements CallbackInterfaceF2 {

    public final FlutterMainActivity activity;

    public FlutterActivityRefF(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
