/*
 * Turns one outgoing message into a record with the activity's msgBuilder, which must already be
 * built, and stores it. A row id above 0 passes the record to SaveMessageUiUpdate on the UI
 * thread; any failure is only printed and nothing is shown.
 */
package com.rallefen.ihdoctor.chat.activity;

import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.chat.bean.CustomMsgJson;

class SaveMessageTask implements Runnable {
    final ChatActivity activity;
    final CustomMsgJson json;

    SaveMessageTask(ChatActivity act, CustomMsgJson msg) {
        this.activity = act;
        this.json = msg;
    }

    @Override
    public void run() {
        try {
            ChatMesRec rec = this.activity.msgBuilder.build(json);//获取消息反馈对象
            int mesrecId = this.activity.chatDbHelper.insertMessage(rec);//数据存储
            rec.setMesrecId(mesrecId);
            if (mesrecId > 0) {
                this.activity.runOnUiThread(new SaveMessageUiUpdate(this, rec));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
