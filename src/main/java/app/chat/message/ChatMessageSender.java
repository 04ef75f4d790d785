/*
 * Sends a chat record to one IM peer as a custom message with an offline-push title and
 * description, then records whether the send worked. As an observer of ChatMessageReceiver, it
 * also puts incoming records for the open conversation on the chat page. On success the record is
 * stored through SaveMsgTask, on failure through AddChatMessageTask, and either way
 * updateMessageStatus runs next. chatPage, tlsId and recId are set in the constructor and used by
 * both the send and the receive path.
 */
package app.chat.message;

import app.util.AppHelper;

import app.chat.async.AddChatMessageTask;
import app.chat.async.AddMsgToListTask;
import app.chat.async.SaveMsgTask;
import app.doctor.core.chat.message.action.ChatActions;
import app.util.Logger;
import app.util.ThreadUtils;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.chat.bean.CustomMsgJson;
import com.rallefen.ihdoctor.chat.bean.immsg.ExTv;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import java.util.Observable;
import java.util.Observer;

//保存已发的消息
public class ChatMessageSender implements Observer {

    /**
     * Cast to ChatActivity in both send callbacks and in update, so any other ChatActions
     * implementation fails there.
     */
    public ChatActions chatPage;
    public String tlsId;
    public String recId;

    public ChatMessageSender(ChatActions chatPage, String tlsId, String mLoginId, String recId) {
        this.chatPage = chatPage;
        this.tlsId = tlsId;
        this.recId = recId;
    }

    public void sendMessage(ChatMesRec rec, CustomMsgJson json) {
        //离线推送文本
        V2TIMOfflinePushInfo offlinePushInfo = new V2TIMOfflinePushInfo();
        // json.getS() must be non-null, or building the push info throws before anything is sent.
        offlinePushInfo.setTitle(json.getS().getContactName());
        // Only 401001, 401002, 401003 and 401005 set a push description; for 401001 a null "text"
        // value throws NullPointerException.
        if (json.getT() == ExTv.MSGTYPE_TEXT) {
            offlinePushInfo.setDesc(json.getD().get("text").toString());
        } else if (json.getT() == ExTv.MSGTYPE_IMAGE) {
            offlinePushInfo.setDesc("[图片]");
        } else if (json.getT() == ExTv.MSGTYPE_VOICE) {
            offlinePushInfo.setDesc("[语音消息]");
        } else if(json.getT() == ExTv.MSGTYPE_VIDEOCALL){
            offlinePushInfo.setDesc("[视频呼叫]");
        }
        //创建自定义消息
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(rec.getMsgContent().getBytes(), offlinePushInfo.getDesc(), null);
        // tlsId is the single receiver; the null group ID makes this a one-to-one message, and the
        // same push info supplies the offline title and description.
        V2TIMManager.getMessageManager().sendMessage(message, tlsId, null, 0, false, offlinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                //成功
                // Same seq_rand_timestamp format as ChatMessageReceiver, e.g. seq 12, rand 345,
                // time 1000 give "12_345_1000".
                String msgKey = v2TIMMessage.getSeq() + "_" + v2TIMMessage.getRand() + "_" + v2TIMMessage.getTimestamp();
                Logger.trace("onSuccess:" + msgKey + "," + v2TIMMessage.getTimestamp());
                // The key and time from the server replace the record's earlier values, so the
                // stored row carries the same identity a receiver would build.
                rec.setMscUniqueId(msgKey);
                rec.setSendTime(v2TIMMessage.getTimestamp());
                // chatPage must be a ChatActivity, or this cast throws inside the send callback.
                ChatActivity activity = (ChatActivity) chatPage;
                // 0 marks success and 1 failure; the record is stored before the page is told the
                // result.
                rec.setIsSuccess(0);
                ThreadUtils.runSynchronized(new SaveMsgTask(activity, rec));
                activity.updateMessageStatus(rec);
            }

            @Override
            public void onError(int i, String s) {
                Logger.trace("onError:code:" + i + ",desc:" + s);
                //失败
                ChatActivity activity = (ChatActivity) chatPage;
                rec.setIsSuccess(1);
                // A failed send still gets stored, marked 1, so the page can show it as unsent.
                ThreadUtils.runSynchronized(new AddChatMessageTask(activity, rec));
                activity.updateMessageStatus(rec);
            }

            @Override
            public void onProgress(int i) {

            }
        });
    }

    @Override
    public void update(Observable o, Object message) {
        // Only ChatMessageReceiver notices carrying a ChatMesRec are handled; anything else is
        // ignored.
        if (o instanceof ChatMessageReceiver && message instanceof ChatMesRec) {
            ChatMesRec rec = (ChatMesRec) message;
            Logger.trace("V2TIMMessage" + rec.toString());
            // Records with another recId are dropped; recId must not be null here.
            if (!recId.equals(rec.getRecId())) return;
            CustomMsgJson customMsgJson = AppHelper.fromJson(rec.getMsgContent(), CustomMsgJson.class);
            //刷新ListView
            if (tlsId.equals(rec.getTlsId())) {
                ChatActivity chatPage = (ChatActivity) this.chatPage;
                // Posted to the UI thread because the notice comes from whatever thread ran the
                // receiver's insert.
                chatPage.runOnUiThread(new AddMsgToListTask(chatPage, rec));
                chatPage.onMessageReceived();
            }
        }
    }
}
