/*
 * Reacts to a FlutterBoost event by choosing the next native page. When popRoute is present and
 * non-empty it opens the western-medicine tab activity, otherwise ChatActivity. The launching
 * activity comes from the holder stored in the shared AppHelper.westernPrescriptionCallback field.
 */
package app.flutter.bridge;

import android.content.Intent;
import app.util.AppHelper;
import android.text.TextUtils;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;
import com.rallefen.ihdoctor.flutter.activity.WestemMedicineTabActivity;

import app.callback.WesternPrescriptionCallback;
import app.util.Logger;

import java.util.Map;

/**
 * popRoute 非空时打开西药 Tab 页面，否则打开聊天页面。
 */
public final class ChatOrWesternTabListener implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {
    /**
     * Nothing happens while westernPrescriptionCallback is null. Otherwise it must hold a
     * WesternPrescriptionHolder.
     */
    @Override
    public void onEvent(String pEvent, Map pParams) {
        WesternPrescriptionCallback handler = AppHelper.westernPrescriptionCallback;
        if (handler != null) {
            // The activity serves only as the Context for the Intents below; nothing from pParams
            // is passed on to either page.
            FlutterMainActivity a = ((WesternPrescriptionHolder) handler).activity;
            Logger.trace(pParams.toString());
            // A popRoute whose string form is empty counts as absent. For example, popRoute ""
            // opens ChatActivity.
            if (pParams.get("popRoute") != null && !TextUtils.isEmpty(pParams.get("popRoute").toString())) {
                // 转入西药tab
                Intent mIntent = new Intent(a, WestemMedicineTabActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                a.startActivity(mIntent);
            } else {
                Intent i = new Intent(a, ChatActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                a.startActivity(i);
            }
        }
    }
}
