/*
 * Saves one chat message when run by passing it to the activity's chatDbHelper.updateMessage; both
 * references are set once in the constructor.
 */
package app.chat.async;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;

public class AddChatMessageTask implements Runnable {
    public final ChatActivity activity;
    public final ChatMesRec message;

    public AddChatMessageTask(ChatActivity activity, ChatMesRec message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.chatDbHelper.updateMessage(message);
    }
}
