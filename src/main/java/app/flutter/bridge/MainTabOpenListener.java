/*
 * Answers a FlutterBoost event by opening MainActivity with the tab extra set to 4. The launch
 * uses the activity kept in the holder stored in AppHelper.hospitalToMineCallback, and pEvent and
 * pParams are not read.
 */
package app.flutter.bridge;

import android.content.Intent;
import app.util.AppHelper;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;
import com.rallefen.ihdoctor.main.activity.MainActivity;

import app.callback.HospitalToMineCallback;

import java.util.Map;

/**
 * 跳转 MainActivity 的 tab 4。
 */
public final class MainTabOpenListener implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {
    @Override
    public void onEvent(String pEvent, Map pParams) {
        HospitalToMineCallback handler = AppHelper.hospitalToMineCallback;
        // While the shared field is null the event is dropped and no page opens.
        if (handler != null) {
            // hospitalToMineCallback must hold a HospitalToMineHolder or this cast throws.
            FlutterMainActivity a = ((HospitalToMineHolder) handler).activity;
            Intent i = new Intent(a, MainActivity.class);
            i.putExtra("tab", 4);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            a.startActivity(i);
        }
    }
}
