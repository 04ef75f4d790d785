package app.flutter.bridge;

import android.content.Intent;
import android.net.Uri;
import app.util.AppHelper;

import app.callback.CallbackInterfaceG0;

import java.util.Map;

/**
 * chatCallTel：打开拨号界面，号码为 phone。
 */
public final class DialPhoneHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    @Override
    public void onEvent(String name, Map map) {
        CallbackInterfaceG0 handler = AppHelper.a_16;
        if (handler != null) {
            FlutterActivityRefC callback = (FlutterActivityRefC) handler;
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + map.get("phone")));
            callback.activity.startActivity(intent);
        }
    }
}
