/*
 * Shows a newly stored message at the end of the chat and scrolls to it, then starts its upload as
 * file type "1", so every message arriving here is uploaded with that type.
 */
package com.rallefen.ihdoctor.chat.activity;

import com.rallefen.ihdoctor.chat.bean.ChatMesRec;

class SaveMessageUiUpdate implements Runnable {
    final SaveMessageTask task;
    final ChatMesRec rec;

    SaveMessageUiUpdate(SaveMessageTask task, ChatMesRec rec) {
        this.task = task;
        this.rec = rec;
    }

    @Override
    public void run() {
        this.task.activity.messages.add(rec);
        this.task.activity.chatAdapter.notifyDataSetChanged();
        this.task.activity.mRv.scrollToPosition(task.activity.chatAdapter.getItemCount() - 1);
        this.task.activity.uploadFile("1", this.task.json, rec);
    }
}
