/*
 * Runnable that saves one prepared chat message through the activity's chatDbHelper.updateMessage;
 * the activity and message are fixed at construction.
 */
package app.chat.async;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;

public class AddChatMessageLaterTask implements Runnable {
    public final ChatActivity activity;
    public final ChatMesRec message;

    public AddChatMessageLaterTask(ChatActivity activity, ChatMesRec message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.chatDbHelper.updateMessage(message);
    }
}
