/*
 * Handles a chat history response for ChatActivity. Each returned record becomes a ChatMesRec
 * tagged with the activity's contact, business type and record ids, is inserted through
 * InsertChatRecTask and joins a batch. An empty userId marks a first load: the batch is appended
 * and the list scrolls to the bottom. Otherwise the batch is older history: it is prepended and
 * the view stays on the message that was first before. onFinish stops the refresh spinner whatever
 * the outcome.
 */
package app.chat.async;

import android.content.Context;
import android.text.TextUtils;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.chat.bean.ChatRecords;
import com.rallefen.ihdoctor.chat.bean.ChatRecordsData;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;

import app.util.ThreadUtils;

import java.util.ArrayList;

//查询聊天记录
public class ChatHistoryCallback extends RequestUtils.CallBack {
    /**
     * Null or empty means a first load; it decides both where the batch goes and how the list
     * scrolls.
     */
    public final String userId;
    public final ChatActivity activity;

    public ChatHistoryCallback(ChatActivity activity, Class clz, Context ctx, String userId) {
        super(clz, ctx);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onFinish() {
        activity.mSwip.setRefreshing(false);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object model) {
        ChatRecords records = (ChatRecords) model;
        try {
            ArrayList<ChatMesRec> mesRecs = new ArrayList<>();
            ChatMesRec mesRec;
            for (int i = 0; i < records.getData().size(); i++) {
                ChatRecordsData data = records.getData().get(i);
                mesRec = new ChatMesRec();
                mesRec.setContactId(activity.contactId);
                mesRec.setTlsId(data.getFromAccount());
                mesRec.setMsgFrom(data.getIsMineFlag());
                mesRec.setMsgType(data.getMsgJson().getT());
                mesRec.setSendTime(Long.parseLong(data.getSendTime()));
                mesRec.setMsgContent(data.getMsgContent());
                // Read and play status are set to 1 for every fetched record rather than taken
                // from the response.
                mesRec.setReadStatus(1);
                mesRec.setPlayStatus(1);
                mesRec.setIsSuccess(data.getIsSuccess());
                mesRec.setMscUniqueId(data.getMscUniqueid());
                mesRec.setModeId(activity.busTypeId);
                mesRec.setRecId(activity.ocRecId);
                // Each insert is wrapped in its own InsertChatRecTask and handed to
                // ThreadUtils.runSynchronized, and then the record joins the in-memory batch.
                ThreadUtils.runSynchronized(new InsertChatRecTask(this, mesRec));
                mesRecs.add(mesRec);
            }
            if (mesRecs.size() > 0) {
                if (TextUtils.isEmpty(userId)) {//如果userId为空，即第一次加载，则将消息放在最后
                    if (activity.loadedRecords.size() > 0) {//判断历史消息是否完全加载
                        // Only the newest fetched record is compared, by mscUniqueId, against the
                        // records already loaded; the first match sets loadedFromLocal and ends
                        // the scan.
                        ChatMesRec lastRec = mesRecs.get(mesRecs.size() - 1);
                        for (ChatMesRec message : activity.loadedRecords) {
                            if (lastRec.getMscUniqueId().equals(message.getMscUniqueId())) {
                                activity.loadedFromLocal = true;
                                break;
                            }
                        }
                    }
                    activity.messages.addAll(mesRecs);
                } else {
                    // For example, 20 fetched records take indexes 0 to 19 and the message that
                    // was first moves to index 20.
                    activity.messages.addAll(0, mesRecs);
                }
                activity.chatAdapter.notifyDataSetChanged();
                if (TextUtils.isEmpty(userId)) {//第一次加载或者滑倒了最后
                    activity.mRv.scrollToPosition(activity.chatAdapter.getItemCount() - 1);
                } else {// 滑倒了最上边
                    // Scrolling to mesRecs.size() keeps the reader at the message that was first
                    // before the prepend, so with 20 new records the view lands on index 20.
                    activity.mRv.scrollToPosition(mesRecs.size());
                }
            }
        } catch (Exception e) {
            // Any exception, for example a non-numeric sendTime in Long.parseLong, stops the loop;
            // inserts that already ran stay, and nothing from the batch reaches the message list.
            e.printStackTrace();
        }
    }
}
