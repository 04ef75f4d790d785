/*
 * Native router for FlutterBoost: every page a Flutter route opens goes through openContainer. Two
 * medicine routes go to their own activities, and every other url goes to FlutterMainActivity with
 * the url and params as extras.
 */
package app.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.rallefen.ihdoctor.MApplication;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;
import com.rallefen.ihdoctor.flutter.activity.AddWestemMedicineActivity;
import com.rallefen.ihdoctor.flutter.activity.WestemMedicineWmpActivity;

import java.util.Map;

public class FlutterPageRouter implements com.idlefish.flutterboost.interfaces.INativeRouter {
    /**
     * The application argument is ignored; nothing is stored.
     */
    public FlutterPageRouter(MApplication mApplication) {
    }

    /**
     * A Flutter page opens another page: it gets its own container, for a result when asked from an activity.
     * The medicine pages have native containers of their own, which their events bring to the front.
     */
    @Override
    public void openContainer(Context context, String url, Map<String, Object> params, int requestCode, Map<String, Object> exts) {
        // Routes match by exact string comparison, and these two launches ignore requestCode and
        // exts.
        if ("/addWestemMedicine".equals(url)) {
            AddWestemMedicineActivity.launch(context, url, params);
            return;
        }
        if ("/westemMedicineWmp".equals(url)) {
            WestemMedicineWmpActivity.launch(context, url, params);
            return;
        }
        Intent intent = new Intent(context, FlutterMainActivity.class);
        intent.putExtra("url", url);
        // params travels in FlutterBoost's SerializableMap wrapper, because an Intent extra needs
        // a Serializable value.
        BoostFlutterActivity.SerializableMap map = new BoostFlutterActivity.SerializableMap();
        map.setMap(params);
        intent.putExtra("params", map);
        // Only an activity can receive a result, so requestCode is used on this path alone. Any
        // other context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
