/*
 * Opens a native chat screen for the consultation described by a Flutter event, passing the
 * event's fields to ChatActivity.start with the activity held by the registered chat-room callback
 * as context.
 */
package app.flutter.bridge;

import app.util.AppHelper;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.main.core.bridge.callback.ChatRoomInterface;
import app.util.Logger;

import java.util.Map;

public final class ChatRoomHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {
    @Override
    public void onEvent(String name, Map map) {
        ChatRoomInterface chatRoomCallback = AppHelper.chatRecordCallback;
        if (chatRoomCallback != null) {
            ChatRoomHolder callback = (ChatRoomHolder) chatRoomCallback;
            Logger.info(map.toString());
            FlutterMainActivity activity = callback.activity;
            // Every key read here except fileId must be present, since toString is called on it
            // directly; a missing fileId becomes an empty string.
            ChatActivity.start(activity, map.get("orgId").toString(), map.get("imId").toString(), "1",
                    map.get("pid").toString(), map.get("memberName").toString(),
                    map.get("fileId") == null ? "" : map.get("fileId").toString(), "1",
                    map.get("ocrecId").toString(), "", "", map.get("inhosServicetypeId").toString(),
                    map.get("ocStatus").toString(), map.get("mid").toString());
        }
    }
}
