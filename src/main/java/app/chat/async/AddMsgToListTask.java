/*
 * Appends one message to ChatActivity's shared message list, refreshes the chat adapter and
 * scrolls to the new last row. It touches views, so it must run on the UI thread.
 */
package app.chat.async;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;

/**
 * 添加消息到消息列表中
 *
 */
public class AddMsgToListTask implements Runnable {
    public final ChatActivity activity;
    public final ChatMesRec message;

    public AddMsgToListTask(ChatActivity activity, ChatMesRec message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.messages.add(message); // 消息内容显示
        activity.chatAdapter.notifyDataSetChanged();
        activity.mRv.scrollToPosition(activity.chatAdapter.getItemCount() - 1);
    }
}
