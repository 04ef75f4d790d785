package com.rallefen.ihdoctor.flutter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import app.flutter.bridge.ConfigFlutterActivity;

import java.util.Map;

public class WestemMedicineWmpActivity extends ConfigFlutterActivity {

    public static void launch(Context context, String url, Map<String, Object> params) {
        Intent intent = new Intent(context, WestemMedicineWmpActivity.class);
        intent.putExtra("url", url);
        BoostFlutterActivity.SerializableMap serializableMap = new BoostFlutterActivity.SerializableMap();
        serializableMap.map = params;
        intent.putExtra("params", serializableMap);
        // Only an Activity can call startActivityForResult. From any other Context, such as an
        // application context, a plain start in a new task is used and no result comes back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
