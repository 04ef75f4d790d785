package app.flutter.bridge;

import android.content.Intent;
import app.util.AppHelper;

import com.rallefen.ihdoctor.flutter.activity.ApplyListActivity;

import app.callback.CallbackInterfaceB2;

import java.util.Map;

public final class ApplyListHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {


    @Override
    public void onEvent(String name, Map map) {
        // Nothing happens while this static callback is null.
        CallbackInterfaceB2 applyListCallback = AppHelper.a_7;
        if (applyListCallback != null) {
            // The cast requires a FlutterActivityRefH; any other implementation throws
            // ClassCastException.
            FlutterActivityRefH callback = (FlutterActivityRefH) applyListCallback;
            Intent intent = new Intent(callback.activity, ApplyListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callback.activity.startActivity(intent);
        }
    }
}
