/*
 * Runnable created by ChatHistoryCallback for each fetched record; it inserts the message through
 * the owning activity's chatDbHelper and logs the value insertMessage returns.
 */
package app.chat.async;

import com.rallefen.ihdoctor.chat.bean.ChatMesRec;

import app.util.Logger;

public class InsertChatRecTask implements Runnable {
    public final ChatHistoryCallback owner;
    public final ChatMesRec message;

    public InsertChatRecTask(ChatHistoryCallback owner, ChatMesRec message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        Logger.trace("insertChatMesrec id:" + owner.activity.chatDbHelper.insertMessage(message));
    }
}
