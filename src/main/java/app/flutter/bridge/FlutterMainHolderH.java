package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.FlutterMainHolderInterfaceH;

/**
 * SendDecoctionListener casts AppHelper.decoctionCallback to this type to reach activity.
 */
public class FlutterMainHolderH implements FlutterMainHolderInterfaceH {
    public final FlutterMainActivity activity;

    public FlutterMainHolderH(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
