/*
 * Answers a Flutter event by opening the native ApplyListActivity from the activity held by the
 * registered apply-list callback; nothing happens when no callback is set.
 */
package app.flutter.bridge;

import android.content.Intent;
import app.util.AppHelper;

import com.rallefen.ihdoctor.flutter.activity.ApplyListActivity;

import app.callback.ApplyListCallback;

import java.util.Map;

public final class ApplyListHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {


    @Override
    public void onEvent(String name, Map map) {
        // The event's name and map are unused; only the presence of the callback decides whether
        // the screen opens.
        ApplyListCallback applyListCallback = AppHelper.applyListCallback;
        if (applyListCallback != null) {
            // The cast requires an ApplyListHolder; any other implementation throws
            // ClassCastException.
            ApplyListHolder callback = (ApplyListHolder) applyListCallback;
            Intent intent = new Intent(callback.activity, ApplyListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callback.activity.startActivity(intent);
        }
    }
}
