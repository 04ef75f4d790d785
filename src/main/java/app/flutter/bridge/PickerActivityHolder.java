package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.CallbackInterfaceI2;

/**
 * SendPinCiListener casts AppHelper.pinCiCallback to this type to reach activity.
 */
public class PickerActivityHolder implements CallbackInterfaceI2 {
    public final FlutterMainActivity activity;

    public PickerActivityHolder(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
