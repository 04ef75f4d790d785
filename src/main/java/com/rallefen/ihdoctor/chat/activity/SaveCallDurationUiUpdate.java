/*
 * Runs on the UI thread as posted by SaveCallDurationTask. It appends the stored call-duration
 * record, redraws, scrolls to the last row and then sends it through the activity's msgObserver
 * together with its JSON.
 */
package com.rallefen.ihdoctor.chat.activity;

import com.rallefen.ihdoctor.chat.bean.ChatMesRec;

class SaveCallDurationUiUpdate implements Runnable {
    final SaveCallDurationTask task;
    final ChatMesRec rec;

    SaveCallDurationUiUpdate(SaveCallDurationTask task, ChatMesRec rec) {
        this.task = task;
        this.rec = rec;
    }

    @Override
    public void run() {
        this.task.activity.messages.add(this.rec);
        this.task.activity.chatAdapter
                .notifyDataSetChanged();
        this.task.activity.mRv.scrollToPosition(this.task.activity.chatAdapter
                .getItemCount() - 1);
        this.task.activity.msgObserver.sendMessage(rec, task.json);
    }
}
