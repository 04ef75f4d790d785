package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallbackInterfaceF0;

/**
 * CallTimeHandler casts AppHelper.callTimeViewCallback to this type to reach activity.
 */
public class FlutterActivityRefI implements CallbackInterfaceF0 {

    public final FlutterMainActivity activity;

    public FlutterActivityRefI(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
