/*
 * Holds a FlutterMainActivity behind the chat-room interface; the class adds no methods of its
 * own.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.main.core.bridge.callback.ChatRoomInterface;

/**
 * ChatRoomHandler casts AppHelper.chatRecordCallback to this type to reach activity.
 */
public class ChatRoomHolder implements ChatRoomInterface {
    public final FlutterMainActivity activity;

    public ChatRoomHolder(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
