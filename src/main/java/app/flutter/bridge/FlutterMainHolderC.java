package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.FlutterMainHolderInterfaceC;

/**
 * ChatOrWesternTabListener casts AppHelper.westernPrescriptionCallback to this type to reach activity.
 */
public class FlutterMainHolderC implements FlutterMainHolderInterfaceC {
    public final FlutterMainActivity activity;

    public FlutterMainHolderC(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
