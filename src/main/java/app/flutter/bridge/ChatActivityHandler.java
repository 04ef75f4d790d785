package app.flutter.bridge;

import android.content.Intent;
import app.util.AppHelper;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;

import app.main.core.bridge.callback.ChatInterface;

import java.util.Map;

public final class ChatActivityHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {


    @Override
    public void onEvent(String name, Map map) {
        // Nothing happens while this static callback is null.
        ChatInterface chatCallback = AppHelper.a_6;
        if (chatCallback != null) {
            // The cast requires an ActivityHolderF1; any other implementation throws
            // ClassCastException.
            ActivityHolderF1 callback = (ActivityHolderF1) chatCallback;
            Intent intent = new Intent(callback.activity, ChatActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callback.activity.startActivity(intent);
        }
    }
}
