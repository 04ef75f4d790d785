package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.FlutterMainHolderInterfaceK;

/**
 * SendUsageListener casts AppHelper.usageCallback to this type to reach activity.
 */
public class FlutterMainHolderK implements FlutterMainHolderInterfaceK {
    public final FlutterMainActivity activity;

    public FlutterMainHolderK(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
