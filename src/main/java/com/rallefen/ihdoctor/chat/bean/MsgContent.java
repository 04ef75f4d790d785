/*
 * Gson model of a message body, mapped from capitalized JSON keys by SerializedName. Callers walk
 * getMsgBody(), then each MsgBody's getContent(), to reach Data and Desc.
 */
package com.rallefen.ihdoctor.chat.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * msgContent of a history row as the server keeps it: the IM message body, whose custom element
 * carries the CustomMsgJson (Data) and its push text (Desc).
 */
public class MsgContent {
    @SerializedName("MsgBody")
    private List<MsgBody> msgBody;

    public List<MsgBody> getMsgBody() {
        return msgBody;
    }

    public static class MsgBody {
        /**
         * MsgType is filled during parsing but has no getter here, so callers cannot read it.
         */
        @SerializedName("MsgType")
        private String msgType;
        @SerializedName("MsgContent")
        private Content content;

        public Content getContent() {
            return content;
        }
    }

    public static class Content {
        /**
         * Data is kept as a plain string, so any structure inside it needs a parse of its own.
         */
        @SerializedName("Data")
        private String data;
        @SerializedName("Desc")
        private String desc;

        public String getData() {
            return data;
        }

        public String getDesc() {
            return desc;
        }
    }
}
