package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.FlutterMainHolderInterfaceG;

/**
 * SendFrequencyListener casts AppHelper.frequencyCallback to this type to reach activity.
 */
public class FlutterMainHolderG implements FlutterMainHolderInterfaceG {
    public final FlutterMainActivity activity;

    public FlutterMainHolderG(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
