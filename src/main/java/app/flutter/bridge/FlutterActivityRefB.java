package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallbackInterfaceH0;

/**
 * ReminderEventHandler casts AppHelper.endGuideCallback to this type to reach activity.
 */
public class FlutterActivityRefB implements CallbackInterfaceH0 {

    public final FlutterMainActivity activity;

    public FlutterActivityRefB(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
