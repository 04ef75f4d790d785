/*
 * Sends a chosen quick reply back to the chat. It takes the ChatActivity from the
 * ChatInteractionListener in AppHelper.quickReplyCallback and restarts ChatActivity with flag 1
 * and the qrContent text, so the existing chat receives it.
 */
package app.flutter.bridge;

import android.content.Intent;
import app.util.AppHelper;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;

import app.callback.ChatEventListener;
import app.chat.async.ChatInteractionListener;

import java.util.Map;

/**
 * chooseReply / SearchChooseReply：选中的快捷回复（qrContent）追加到聊天输入框，并回到聊天页面
 * （ChatActivity.onNewIntent 处理 flag 1）。
 */
public final class QrContentAppender implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    /**
     * Nothing happens while AppHelper.quickReplyCallback (the last resumed chat) is null.
     */
    @Override
    public void onEvent(String name, Map map) {
        ChatEventListener handler = AppHelper.quickReplyCallback;
        if (handler != null) {
            // The registered ChatEventListener must be a ChatInteractionListener, otherwise this
            // cast throws ClassCastException.
            ChatActivity activity = ((ChatInteractionListener) handler).activity;
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("flag", 1);
            // A missing qrContent becomes "", so the receiver always gets a string extra.
            intent.putExtra("qrContent", map.get("qrContent") == null ? "" : map.get("qrContent").toString());
            // CLEAR_TOP | SINGLE_TOP closes the reply pages above the chat and hands it the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
    }
}
