// Stand-in for Tencent IM SDK v2 V2TIMMessageManager: custom messages sent through the backend's /im relay.
package com.tencent.imsdk.v2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMMessage msg = new V2TIMMessage();
        V2TIMCustomElem elem = new V2TIMCustomElem();
        elem.data = data;
        elem.description = description;
        elem.extension = extension;
        msg.customElem = elem;
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        msg.self = true;
        return msg;
    }

    /** Posts the message to the relay for userID; the callback runs on the main thread. */
    public void sendMessage(V2TIMMessage message, String userID, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        // groupID, priority and onlineUserOnly are ignored and onProgress is never called, so
        // every message goes one-to-one; the IM SDK sends to the group when groupID is set.
        V2TIMManager manager = V2TIMManager.getInstance();
        message.sender = manager.getLoginUser();
        message.userID = userID;
        message.offlinePushInfo = offlinePushInfo;
        V2TIMCustomElem elem = message.customElem;
        JsonObject body = new JsonObject();
        body.addProperty("from", message.sender);
        body.addProperty("to", userID);
        body.addProperty("data", elem == null || elem.data == null ? null : new String(elem.data, StandardCharsets.UTF_8));
        String desc = offlinePushInfo != null && offlinePushInfo.getDesc() != null ? offlinePushInfo.getDesc()
                : elem == null ? null : elem.description;
        body.addProperty("desc", desc);
        body.addProperty("ext", elem == null || elem.extension == null ? null : new String(elem.extension, StandardCharsets.UTF_8));
        manager.worker.execute(() -> {
            try {
                if (message.sender == null) throw new IllegalStateException("not logged in");
                JsonObject res = manager.post("/im/send", body);
                if (!"success".equals(str(res, "code"))) throw new IllegalStateException(str(res, "code"));
                JsonObject data = res.getAsJsonObject("data");
                message.setServerIds(data);
                if (callback != null) manager.main.post(() -> callback.onSuccess(message));
            } catch (Exception e) {
                message.status = 3;
                if (callback != null) manager.main.post(() -> callback.onError(V2TIMManager.ERR_NETWORK, String.valueOf(e.getMessage())));
            }
        });
    }

    V2TIMMessage fromRelay(JsonObject o, String loginUser) {
        String data = str(o, "data");
        String ext = str(o, "ext");
        V2TIMMessage msg = createCustomMessage(data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8),
                str(o, "desc"), ext == null ? null : ext.getBytes(StandardCharsets.UTF_8));
        msg.sender = str(o, "from");
        msg.self = loginUser.equals(msg.sender);
        msg.userID = msg.self ? str(o, "to") : msg.sender;
        if (str(o, "desc") != null) {
            msg.offlinePushInfo = new V2TIMOfflinePushInfo();
            msg.offlinePushInfo.setDesc(str(o, "desc"));
        }
        msg.setServerIds(o);
        return msg;
    }

    /**
     * Listeners never get onRecvC2CReadReceipt from this stub, because the relay sends no
     * receipts.
     */
    void deliver(V2TIMMessage msg) {
        for (V2TIMAdvancedMsgListener l : listeners) l.onRecvNewMessage(msg);
    }

    void deliverRevoked(String msgID) {
        for (V2TIMAdvancedMsgListener l : listeners) l.onRecvMessageRevoked(msgID);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
