/*
 * Stores a video-call duration message for the open chat and, only when the insert returns a row
 * id above 0, hands it to SaveCallDurationUiUpdate on the UI thread. The record is built here, not
 * by MessageBuilder: msgFrom 0, readStatus 0, isSuccess 2, the current time in seconds and the
 * whole message serialized to JSON as content.
 */
package com.rallefen.ihdoctor.chat.activity;

import app.util.AppHelper;

import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.chat.bean.CustomMsgJson;

import app.im.session.DateTimeUtils;

class SaveCallDurationTask implements Runnable {
    final ChatActivity activity;
    final CustomMsgJson json;

    SaveCallDurationTask(ChatActivity chatActivity, CustomMsgJson msg) {
        this.activity = chatActivity;
        this.json = msg;
    }

    @Override
    public void run() {
        try {
            ChatMesRec rec = new ChatMesRec();
            rec.setContactId(this.activity.contactId);
            rec.setTlsId(this.activity.tlsId);
            rec.setMsgFrom(0);
            rec.setMsgType(json.getT());// 根据类型区分消息

            rec.setSendTime(DateTimeUtils.getCurrentTimeSeconds());
            rec.setMsgContent(AppHelper.toJson(json));
            rec.setReadStatus(0);
            rec.setIsSuccess(2);
            rec.setModeId(json.getBusTypeId());
            rec.setRecId(json.getOcRecId());
            int mesrecId = this.activity.chatDbHelper.insertMessage(rec);// 插入一条消息
            rec.setMesrecId(mesrecId);
            // A failed insert, with an id of 0 or less, or any exception leaves the list unchanged
            // and sends nothing.
            if (mesrecId > 0) {
                this.activity.runOnUiThread(new SaveCallDurationUiUpdate(this, rec));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
