package app.chat.async;

import android.support.v4.media.session.MediaSessionCompat;

import com.rallefen.ihdoctor.chat.activity.ChatActivity.FileUploadCallback;

public class UploadSuccessTask implements Runnable {
    public final FileUploadCallback holder;
    public final String fileId;

    public UploadSuccessTask(FileUploadCallback holder, String fileId) {
        this.holder = holder;
        this.fileId = fileId;
    }

    @Override
    public void run() {
        // The message is saved with fileId and upload status 0 before the send is posted to the UI
        // thread.
        try {
            holder.message.setMsgContent(MediaSessionCompat.W2(holder.file));
            holder.message.setFileId(fileId);
            holder.message.setUploadStatus(0); //更新上传状态
            holder.activity.messageDao.saveChatMesRec(holder.message);
            holder.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    holder.activity.uploadHelper.sendMessage(holder.message, holder.file);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
