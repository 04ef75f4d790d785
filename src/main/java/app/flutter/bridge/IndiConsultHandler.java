/*
 * Opens IndiConsProActivity from the activity of the registered EvaluateDetailHolder and passes
 * the map's patname and evaluteid as string extras.
 */
package app.flutter.bridge;

import android.content.Intent;
import app.util.AppHelper;

import com.rallefen.ihdoctor.chat.activity.IndiConsProActivity;

import app.callback.EvaluateDetailCallback;

import java.util.Map;

/**
 * evaluateDetail：打开评价详情（patname, evaluteid）。
 */
public final class IndiConsultHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    @Override
    public void onEvent(String name, Map map) {
        EvaluateDetailCallback handler = AppHelper.evaluateDetailCallback;
        if (handler != null) {
            // Any other EvaluateDetailCallback implementation stored here makes this cast throw
            // ClassCastException.
            EvaluateDetailHolder callback = (EvaluateDetailHolder) handler;
            Intent intent = new Intent(callback.activity, IndiConsProActivity.class);
            // String.valueOf turns a missing key into the text "null" instead of throwing.
            intent.putExtra("extra.patname", String.valueOf(map.get("patname")));
            intent.putExtra("extra.evaluteid", String.valueOf(map.get("evaluteid")));
            callback.activity.startActivity(intent);
        }
    }
}
