/*
 * Handles the response to a RequestUtils request. On success it reads the count from the returned
 * VideoMaterialBean and broadcasts it through the shared ConnectEvent.context. Start and finish do
 * nothing.
 */
package app.chat.callback;

import android.content.Context;
import android.content.Intent;

import app.im.session.ActionConstants;
import app.util.Logger;

import com.rallefen.ihdoctor.chat.bean.VideoMaterialBean;
import com.rallefen.ihdoctor.chat.callback.ConnectEvent;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;

public class RecordCountCallback extends RequestUtils.CallBack {

    public RecordCountCallback(ConnectEvent event, Class<?> cls, Context context) {
        super(cls, context);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object object) {
        // The cast assumes the parent CallBack delivers an instance of the class passed to the
        // constructor, so any other type throws ClassCastException.
        VideoMaterialBean bean = (VideoMaterialBean) object;
        Logger.trace("获取病历资料数量"+bean.getData().getCount());

        Intent intent = new Intent();
        // 广播动作
        intent.setAction(ActionConstants.videoAction);
        // The receiver reads the count from the "dataNums" extra, beside a state code of 5.
        intent.putExtra("extra.common.broadcast.state", 5);
        intent.putExtra("dataNums", bean.getData().getCount());
        ConnectEvent.context.sendBroadcast(intent);
    }

    @Override
    public void onFinish() {

    }
}
