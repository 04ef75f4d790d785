// Stand-in for Tencent IM SDK v2 V2TIMMessage: a one-to-one message carried by the relay server.
package com.tencent.imsdk.v2;

import com.google.gson.JsonObject;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    String msgID;
    long seq;
    long rand;
    long timestamp; // seconds
    String sender;
    String userID; // the other party
    int status = 1; // 1 sending, 2 sent or received, 3 failed
    int elemType;
    boolean self;
    V2TIMCustomElem customElem;
    V2TIMOfflinePushInfo offlinePushInfo;

    /** Fills the ids the relay gave the message (rand is derived from msgID when the relay sends none). */
    void setServerIds(JsonObject o) {
        msgID = o.get("msgID").getAsString();
        seq = o.get("seq").getAsLong();
        rand = o.has("rand") ? o.get("rand").getAsLong() : msgID.hashCode() & 0x7fffffffL;
        timestamp = o.get("timestamp").getAsLong();
        this.status = 2;
    }

    public long getSeq() {
        return seq;
    }

    public long getRand() {
        return rand;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    /**
     * Always null here, unlike the IM SDK, which fills in the sender's nickname from their
     * profile.
     */
    public String getNickName() {
        return null;
    }

    public String getFaceUrl() {
        return null;
    }

    public String getUserID() {
        return userID;
    }

    public int getStatus() {
        return status;
    }

    public int getElemType() {
        return elemType;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isRead() {
        return self;
    }

    /**
     * Always false, since no read receipts reach this stub; the IM SDK sets it once the peer has
     * read the message.
     */
    public boolean isPeerRead() {
        return false;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMOfflinePushInfo getOfflinePushInfo() {
        return offlinePushInfo;
    }
}
