/*
 * Wraps a FlutterMainActivity as a MedicineInterface, so code that holds only the interface type
 * can cast back and reach the activity.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.main.core.bridge.callback.MedicineInterface;

/**
 * MedicineRouteHandler casts AppHelper.addWesternMedicineCallback to this type to reach activity.
 */
public class MedicineHolder implements MedicineInterface {
    public final FlutterMainActivity activity;

    public MedicineHolder(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
