/*
 * Starts MainActivity from the NoAcceptHolder's activity with the "tab" extra set to 0, and does
 * nothing while AppHelper.noAcceptCallback is null.
 */
package app.flutter.bridge;

import android.content.Intent;
import app.util.AppHelper;

import com.rallefen.ihdoctor.main.activity.MainActivity;

import app.callback.NoAcceptCallback;

import java.util.Map;

/**
 * pushNoAccept：回到首页 tab（待接诊列表）。
 */
public final class NoAcceptListHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    @Override
    public void onEvent(String name, Map map) {
        NoAcceptCallback handler = AppHelper.noAcceptCallback;
        if (handler != null) {
            NoAcceptHolder callback = (NoAcceptHolder) handler;
            Intent i = new Intent(callback.activity, MainActivity.class);
            i.putExtra("tab", 0);
            // Only NEW_TASK is set, so without CLEAR_TASK the activities already in the back stack
            // stay in place.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callback.activity.startActivity(i);
        }
    }
}
