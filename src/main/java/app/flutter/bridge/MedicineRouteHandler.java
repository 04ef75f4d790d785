/*
 * Routes a Flutter medicine event. Depending on the event's type, it first re-broadcasts the same
 * map to Flutter under a reload event name. It then opens the matching native medicine screen from
 * the activity held by the registered callback.
 */
package app.flutter.bridge;

import android.content.Intent;
import app.util.AppHelper;

import com.rallefen.ihdoctor.flutter.activity.AddWestemMedicineActivity;
import com.rallefen.ihdoctor.flutter.activity.WestemMedicineWmpActivity;

import app.main.core.bridge.callback.MedicineInterface;

import java.util.Map;

public final class MedicineRouteHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {


    @Override
    public void onEvent(String name, Map map) {
        MedicineInterface medicineCallback = AppHelper.addWesternMedicineCallback;
        if (medicineCallback != null) {
            // The cast requires a MedicineHolder; any other callback type throws
            // ClassCastException.
            MedicineHolder callback = (MedicineHolder) medicineCallback;
            // The type key must be present because toString is called on it; any type other than
            // "1" or "2" sends no event and opens nothing.
            if ("1".equals(map.get("type").toString())) {
                // The reload event goes out before the screen starts, with the incoming map
                // forwarded unchanged.
                com.idlefish.flutterboost.FlutterBoostPlugin.singleton().sendEvent("reloadDataWestemMedicine", map);
                Intent intent = new Intent(callback.activity, AddWestemMedicineActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                callback.activity.startActivity(intent);
            } else if ("2".equals(map.get("type").toString())) {
                com.idlefish.flutterboost.FlutterBoostPlugin.singleton().sendEvent("reloadTreatmentOptions", map);
                Intent intent = new Intent(callback.activity, WestemMedicineWmpActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                callback.activity.startActivity(intent);
            }
        }
    }
}
