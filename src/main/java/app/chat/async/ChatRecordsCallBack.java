/*
 * Callback for a chat-records request. Its hooks take no action beyond casting the success result
 * to ChatRecords, and the activity passed to the constructor is not stored.
 */
package app.chat.async;

import android.content.Context;

import com.rallefen.ihdoctor.chat.activity.HintActivity;
import com.rallefen.ihdoctor.chat.bean.ChatRecords;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;

public class ChatRecordsCallBack extends RequestUtils.CallBack {
    public ChatRecordsCallBack(HintActivity activity, Class clazz, Context context) {
        super(clazz, context);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object data) {
        ChatRecords chatRecords = (ChatRecords) data;
    }

    @Override
    public void onFinish() {

    }
}
