/*
 * Answers a Flutter event by opening the native ChatActivity from the activity held by the
 * registered prescription callback; without a callback the event is ignored.
 */
package app.flutter.bridge;

import android.content.Intent;
import app.util.AppHelper;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;

import app.main.core.bridge.callback.ChatInterface;

import java.util.Map;

public final class ChatActivityHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {


    @Override
    public void onEvent(String name, Map map) {
        // The event's name and map are unused; the callback's presence alone decides whether the
        // chat screen opens.
        ChatInterface chatCallback = AppHelper.chinesePrescriptionCallback;
        if (chatCallback != null) {
            // The cast requires a ChinesePrescriptionHolder; any other implementation throws
            // ClassCastException.
            ChinesePrescriptionHolder callback = (ChinesePrescriptionHolder) chatCallback;
            Intent intent = new Intent(callback.activity, ChatActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callback.activity.startActivity(intent);
        }
    }
}
