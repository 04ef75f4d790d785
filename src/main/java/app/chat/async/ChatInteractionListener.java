/*
 * Implements ChatEventListener and holds only the ChatActivity it was built with; it adds no
 * methods of its own.
 */
package app.chat.async;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;

import app.callback.ChatEventListener;

public class ChatInteractionListener implements ChatEventListener {
    public final ChatActivity activity;

    public ChatInteractionListener(ChatActivity activity) {
        this.activity = activity;
    }
}
