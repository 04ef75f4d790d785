/*
 * Sits between MessageDispatcher and its own observers as one lazily created singleton. For each
 * custom IM message, it decodes the UTF-8 JSON payload into a CustomMsgJson. It then inserts a
 * contact row and a message row into ChatDatabase. Only after both inserts succeed does it
 * broadcast ActionConstants.imAction and pass the new ChatMesRec to observers such as
 * AdminMessageObserver. Other element types, read receipts and String updates are accepted but
 * change nothing.
 */
package app.chat.message;

import android.content.Intent;
import app.util.AppHelper;

import app.chat.message.dispatch.MessageDispatcher;
import app.doctor.core.common.data.ChatDatabase;
import app.im.session.ActionConstants;
import app.util.Logger;
import app.util.ThreadUtils;

import com.rallefen.ihdoctor.MApplication;
import com.rallefen.ihdoctor.chat.bean.ChatContact;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.chat.bean.CustomMsgJson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;

import java.util.Observable;
import java.util.Observer;

public class ChatMessageReceiver extends Observable implements Observer {

    /**
     * The field is volatile so the double-checked locking in getInstance never hands another
     * thread a partly built object.
     */
    public static volatile ChatMessageReceiver instance;

    /**
     * The database is created on the first custom message, using the application context, and
     * reused after that.
     */
    public ChatDatabase chatDb;

    /**
     * setChanged is protected in Observable, so this static helper lets outside code set the
     * changed flag. Without that flag, notifyObservers does nothing.
     */
    public static void markChanged(ChatMessageReceiver instance) {
        instance.setChanged();
    }

    /**
     * The first null check avoids locking once the instance exists. The second one, under the
     * class lock, stops two threads from each creating an instance.
     */
    public static ChatMessageReceiver getInstance() {
        if (instance == null) {
            synchronized (ChatMessageReceiver.class) {
                if (instance == null) {
                    instance = new ChatMessageReceiver();
                }
            }
        }
        return instance;
    }

    @Override
    public void update(Observable o, Object object) {
        // Only updates from MessageDispatcher are handled; any other Observable is ignored.
        if (!(o instanceof MessageDispatcher)) return;
        if (object instanceof V2TIMMessage) {
            if (chatDb == null) chatDb = new ChatDatabase(MApplication.appContext);
            V2TIMMessage v2TIMMessage = (V2TIMMessage) object;
            // The message id joins sequence, random value and timestamp with underscores. For
            // example, seq 12, rand 345 and timestamp 1700 give "12_345_1700". It is stored as the
            // record's mscUniqueId.
            String msgId = v2TIMMessage.getSeq() + "_" + v2TIMMessage.getRand() + "_" + v2TIMMessage.getTimestamp();
            long timestamp = v2TIMMessage.getTimestamp();
            String sender = v2TIMMessage.getSender();
            String nickName = v2TIMMessage.getNickName();
            String faceUrl = v2TIMMessage.getFaceUrl();
            String userId = v2TIMMessage.getUserID();
            int status = v2TIMMessage.getStatus();
            int elemType = v2TIMMessage.getElemType();
            boolean isSelf = v2TIMMessage.isSelf();
            boolean isRead = v2TIMMessage.isRead();
            boolean isPeerRead = v2TIMMessage.isPeerRead();
            Logger.trace("sender:" + sender + ",");
            // Only custom elements are stored; every other element type leaves no trace apart from
            // the sender log.
            if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                try {
                    V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
                    // The raw bytes are decoded as UTF-8, and decoding errors fall to the catch
                    // below.
                    String text = new String(customElem.getData(), "UTF-8");
                    Logger.trace(text);
                    CustomMsgJson msgJson = AppHelper.fromJson(text, CustomMsgJson.class);
                    // Payloads for which fromJson returns null are dropped without a record.
                    if (msgJson == null) return;
                    // Both inserts run inside the Runnable handed to ThreadUtils.runSynchronized.
                    // The Runnable captures the effectively final locals computed above.
                    ThreadUtils.runSynchronized(new Runnable() {
                        @Override
                        public void run() {
                            //插入联系好友
                            ChatContact chatContact = new ChatContact();
                            chatContact.setTlsId(sender);
                            // A payload with no S section is stored as a contact named "系统消息" with
                            // role, real and image ids of "0".
                            if (msgJson.getS() == null) {
                                chatContact.setLoginRoleId("0");
                                chatContact.setLoginRoleName("系统消息");
                                chatContact.setRealId("0");
                                chatContact.setImageId("0");
                                chatContact.setContactName("系统消息");
                                chatContact.setUserStatus(1);
                            } else {
                                chatContact.setLoginRoleId(msgJson.getS().getLoginRoleId());
                                chatContact.setLoginRoleName(msgJson.getS().getLoginRoleId());
                                chatContact.setRealId(msgJson.getS().getRealId());
                                chatContact.setImageId(msgJson.getS().getImageId());
                                chatContact.setContactName(msgJson.getS().getContactName());
                                chatContact.setUserStatus(1);
                            }
                            // insertContact returns the contact id used to link the message. A
                            // non-positive id stops here, so no message is stored or announced.
                            int id = chatDb.insertContact(chatContact);
                            if (id <= 0) return;
                            //插入聊天记录
                            ChatMesRec rec = new ChatMesRec();
                            rec.setContactId(id);
                            rec.setTlsId(sender);
                            // msgFrom is 0 when the sender matches the logged-in user's sign and 1
                            // otherwise. This requires MApplication.loginUserInfo to be set.
                            if (sender.equals(MApplication.loginUserInfo.getData().getUserIdSign())) {
                                rec.setMsgFrom(0);
                            } else {
                                rec.setMsgFrom(1);
                            }
                            rec.setMsgType(msgJson.getT());
                            rec.setSendTime(timestamp);
                            rec.setMsgContent(text);
                            // Each stored custom message gets fixed read, play, success and upload
                            // flags.
                            rec.setReadStatus(1);
                            rec.setPlayStatus(1);
                            rec.setIsSuccess(0);
                            rec.setMscUniqueId(msgId);
                            rec.setUploadStatus(0);
                            rec.setModeId(msgJson.getBusTypeId());
                            rec.setRecId(msgJson.getOcRecId());
                            // The message description is set only when the message carries offline
                            // push info.
                            if (v2TIMMessage.getOfflinePushInfo() != null) {
                                rec.setMsgDesc(v2TIMMessage.getOfflinePushInfo().getDesc());
                                Logger.trace("离线推送内容：" + v2TIMMessage.getOfflinePushInfo().getDesc());
                            }
                            // Notifications go out only when insertMessage returns a positive row
                            // id.
                            long ID = chatDb.insertMessage(rec);
                            if (ID > 0) {
                                Logger.trace(
                                        "msgId:" + msgId +
                                                ",timestamp:" + timestamp +
                                                ",sender:" + sender +
                                                ",nickName:" + nickName +
                                                ",faceUrl:" + faceUrl +
                                                ",userId:" + userId +
                                                ",status:" + status +
                                                ",isSelf:" + isSelf +
                                                ",isRead:" + isRead +
                                                ",isPeerRead:" + isPeerRead
                                );
                                MApplication.appContext.sendBroadcast(new Intent(ActionConstants.imAction));
                                // setChanged must come first, because notifyObservers skips
                                // observers while the changed flag is clear.
                                // ChatMessageReceiver.this is needed because the call is made from
                                // inside the anonymous Runnable.
                                setChanged();
                                ChatMessageReceiver.this.notifyObservers(rec);
                            }
                        }
                    });
                } catch (Exception ex) {
                    // Exceptions raised while reading, decoding or parsing the payload are
                    // printed, and the message is dropped.
                    ex.printStackTrace();
                }
            }
        } else if (object instanceof V2TIMMessageReceipt) {

        } else if (object instanceof String) {

        }

    }
}
