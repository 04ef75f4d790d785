/*
 * Receives the upload result for one stored message sent by ChatActivity.uploadFile. An error or
 * missing network marks the record failed (isSuccess 1, uploadStatus 1), stores that in a
 * background task and redraws it through updateMessageStatus. Success puts the server's file id
 * into the message and hands it to UploadSuccessTask.
 */
package com.rallefen.ihdoctor.chat.activity;

import android.content.Context;

import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.chat.bean.CustomMsgJson;
import com.rallefen.ihdoctor.chat.bean.FileUpload;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;

import app.chat.async.UploadSuccessTask;
import app.util.Logger;
import app.util.ThreadUtils;

public class FileUploadCallback extends RequestUtils.CallBack<FileUpload> {

    public final ChatActivity activity;
    public final String type;
    public final CustomMsgJson msgJson;
    public final ChatMesRec msgRec;

    FileUploadCallback(ChatActivity act, Class<FileUpload> clazz, Context context, String type, CustomMsgJson msgJson, ChatMesRec msgRec) {
        super(clazz, context);

        this.activity = act;
        this.type = type;
        this.msgJson = msgJson;
        this.msgRec = msgRec;
    }

    @Override
    public void onError(String status) {
        msgRec.setIsSuccess(1);
        msgRec.setUploadStatus(1);// 上传出错
        ThreadUtils.runSynchronized(new SaveUploadFailure(this));
        activity.updateMessageStatus(msgRec);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onLoading(float progress, long total, int id) {
        Logger.trace("progress:" + (int) (progress * 100.0) + "%");
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onNoNetwork() {
        msgRec.setIsSuccess(1);
        msgRec.setUploadStatus(1);// 上传出错
        ThreadUtils.runSynchronized(new SaveNoNetworkFailure(this));
        activity.updateMessageStatus(msgRec);
    }

    @Override
    public void onSuccess(FileUpload result) {
        String fileId = result.getData();
        // Types "1" and "2" both replace the local path with the returned id; any other type keeps
        // the path in msgJson, although the id still goes to UploadSuccessTask.
        if (this.type.equals("1")) {
            msgJson.getD().put("fileId", fileId);
        } else if (this.type.equals("2")) {
            msgJson.getD().put("fileId", fileId);
        }

        ThreadUtils.runSynchronized(new UploadSuccessTask(this, fileId));
    }
}
