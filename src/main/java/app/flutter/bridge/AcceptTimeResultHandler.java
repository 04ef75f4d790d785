/*
 * Handles a Flutter event that closes the accept-time screen. It takes the screen from the
 * callback held in AppHelper. When that screen's flag is 1, it returns the posted ocRecMap as a
 * SetVideoTimeBean result before finishing.
 */
package app.flutter.bridge;

import android.app.Activity;
import android.content.Intent;
import app.util.AppHelper;

import com.rallefen.ihdoctor.flutter.activity.SetAcceptTimeActivity;
import com.rallefen.ihdoctor.flutter.bean.SetVideoTimeBean;

import app.main.core.bridge.callback.AcceptTimeInterface;

import java.util.Map;

public final class AcceptTimeResultHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {


    @Override
    public void onEvent(String name, Map map) {
        AcceptTimeInterface acceptTimeCallback = AppHelper.removeAcceptTimeCallback;
        if (acceptTimeCallback != null) {
            // The cast requires an AcceptTimeHolder; any other callback type throws
            // ClassCastException.
            SetAcceptTimeActivity activity = ((SetAcceptTimeActivity.AcceptTimeHolder) acceptTimeCallback).activity;
            if (activity.flag == 1) {
                // Round-trips ocRecMap through JSON to turn the untyped map into a
                // SetVideoTimeBean.
                SetVideoTimeBean bean = AppHelper
                        .fromJson(
                                AppHelper.toJson(map.get("ocRecMap")),
                                SetVideoTimeBean.class);
                Intent intent = new Intent();
                intent.putExtra("videoTimebean", bean);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                // Any flag other than 1 finishes the screen without setting a result here.
                activity.finish();
            }
        }
    }
}
