/*
 * Opens SetCallTimeActivity for a result from the FlutterMainActivity held by the
 * CallTimeViewHolder in AppHelper.callTimeViewCallback. The event map is passed along wrapped in a
 * SerializableMap.
 */
package app.flutter.bridge;

import android.content.Intent;
import app.util.AppHelper;

import com.rallefen.ihdoctor.flutter.activity.SetCallTimeActivity;
import com.rallefen.ihdoctor.flutter.bean.SerializableMap;

import app.callback.CallTimeViewCallback;

import java.util.Map;

/**
 * showCallTimeView：以参数打开 SetCallTimeActivity（请求码 600）。
 */
public final class CallTimeHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    @Override
    public void onEvent(String name, Map map) {
        CallTimeViewCallback handler = AppHelper.callTimeViewCallback;
        if (handler != null) {
            // The slot must hold a CallTimeViewHolder, or the cast throws ClassCastException.
            CallTimeViewHolder callback = (CallTimeViewHolder) handler;
            // The map is wrapped so that it can travel as a Serializable extra under ocRecMap.
            SerializableMap sMap = new SerializableMap();
            sMap.setMap(map);
            Intent intent = new Intent(callback.activity, SetCallTimeActivity.class);
            intent.putExtra("ocRecMap", sMap);
            // Started for a result, so the answer returns to that activity's onActivityResult with
            // request code 600.
            callback.activity.startActivityForResult(intent, 600);
        }
    }
}
