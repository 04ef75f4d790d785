/*
 * Opens the phone dialer, with the phone value from the Flutter event filled in, from the activity
 * held by the CallTelHolder in AppHelper.callTelCallback.
 */
package app.flutter.bridge;

import android.content.Intent;
import android.net.Uri;
import app.util.AppHelper;

import app.callback.CallTelCallback;

import java.util.Map;

/**
 * chatCallTel：打开拨号界面，号码为 phone。
 */
public final class DialPhoneHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    @Override
    public void onEvent(String name, Map map) {
        CallTelCallback handler = AppHelper.callTelCallback;
        if (handler != null) {
            CallTelHolder callback = (CallTelHolder) handler;
            // ACTION_DIAL only shows the number in the dialer; the user still has to place the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + map.get("phone")));
            callback.activity.startActivity(intent);
        }
    }
}
