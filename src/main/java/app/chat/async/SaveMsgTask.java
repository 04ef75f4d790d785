/*
 * Writes an updated message back through the activity's database helper. It touches no views, so
 * it can run on a worker thread.
 */
package app.chat.async;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;

/**
 * 保存消息
 *
 */
public class SaveMsgTask implements Runnable {
    public final ChatActivity activity;
    public final ChatMesRec message;

    public SaveMsgTask(ChatActivity activity, ChatMesRec message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.chatDbHelper.updateMessage(message);
    }
}
