/*
 * Completes a message after its file upload succeeds. It stores the serialized message JSON and
 * the file id on the callback's record, sets upload status 0 and saves it, then sends the message
 * from the UI thread through the activity's msgObserver.
 */
package app.chat.async;

import app.util.AppHelper;

import com.rallefen.ihdoctor.chat.activity.FileUploadCallback;

public class UploadSuccessTask implements Runnable {
    public final FileUploadCallback holder;
    public final String fileId;

    public UploadSuccessTask(FileUploadCallback holder, String fileId) {
        this.holder = holder;
        this.fileId = fileId;
    }

    @Override
    public void run() {
        try {
            holder.msgRec.setMsgContent(AppHelper.toJson(holder.msgJson));
            holder.msgRec.setFileId(fileId);
            holder.msgRec.setUploadStatus(0); //更新上传状态
            holder.activity.chatDbHelper.updateMessage(holder.msgRec);
            // The database update runs before the send is posted, so the record that is sent
            // already carries the file id.
            holder.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    holder.activity.msgObserver.sendMessage(holder.msgRec, holder.msgJson);
                }
            });
        } catch (Exception ex) {
            // A failure in serialization or the update is printed, and the message is then not
            // sent.
            ex.printStackTrace();
        }
    }
}
