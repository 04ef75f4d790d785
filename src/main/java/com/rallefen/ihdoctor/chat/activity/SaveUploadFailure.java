/*
 * Runnable that, when run, stores the callback's msgRec through the activity's chatDbHelper;
 * msgRec is read at run time, not when the object is built.
 */
package com.rallefen.ihdoctor.chat.activity;

/**
 * Only writes the failed state to the database; no resend happens here.
 */
class SaveUploadFailure implements Runnable {
    final FileUploadCallback callback;

    SaveUploadFailure(FileUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.chatDbHelper.updateMessage(callback.msgRec);
    }
}
