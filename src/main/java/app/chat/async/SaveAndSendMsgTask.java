/*
 * Builds a ChatMesRec from the JSON and inserts it through the activity's database helper on the
 * calling thread, then stores the returned id on the message. Only when that id is positive does
 * it post to the UI thread. There it appends the message, refreshes and scrolls the list, and
 * sends the message through msgObserver. An exception while building or inserting is printed, and
 * nothing is shown or sent.
 */
package app.chat.async;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.chat.bean.CustomMsgJson;

/**
 * 保存和发送消息
 *
 */
public class SaveAndSendMsgTask implements Runnable {
    public final ChatActivity activity;
    public final CustomMsgJson msgJson;

    public SaveAndSendMsgTask(ChatActivity activity, CustomMsgJson msgJson) {
        this.activity = activity;
        this.msgJson = msgJson;
    }

    @Override
    public void run() {
        try {
            final ChatMesRec message = activity.msgBuilder.build(msgJson);
            int mesRecId = activity.chatDbHelper.insertMessage(message);
            // The id is stored even when it is not positive.
            message.setMesrecId(mesRecId);
            // A non-positive id leaves the message neither shown nor sent.
            if (mesRecId > 0) {
                // 将消息加入列表
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.messages.add(message);
                        activity.chatAdapter.notifyDataSetChanged();
                        activity.mRv.scrollToPosition(activity.chatAdapter.getItemCount() - 1);
                        // 发送消息
                        activity.msgObserver.sendMessage(message, msgJson);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
