/*
 * Listener for a video call screen. On hang-up it can broadcast the call length to the chat, and
 * on a record-count request or a connected call it sends a GET or PUT keyed by the call
 * identifier. The constructor stores the application context, the identifier and the call flag in
 * static fields, so every instance uses the values from the most recent construction.
 */
package com.rallefen.ihdoctor.chat.callback;

import android.content.Context;
import android.content.Intent;

import app.chat.callback.RecordCountCallback;
import app.chat.callback.ReturnBaseCallback;
import app.im.session.ActionConstants;
import app.util.ApiPaths;
import app.util.Logger;

import com.rallefen.ihdoctor.chat.bean.VideoMaterialBean;
import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.xylink.sdk.sample.XyCallActivity;

import java.io.Serializable;

/**
 * 视频通话对外的处理事件类
 */
public class ConnectEvent implements XyCallActivity.CallEventListener, Serializable {

    public static Context context; // the application's, so no finished Activity is kept
    public static String uri;
    public static String callFlag; // 为"1"时挂断后广播通话时长

    /**
     * Writes the shared static fields; context must be non-null, because getApplicationContext()
     * is called on it.
     */
    public ConnectEvent(Context context, String confId, String callerUserId, String escheduleId, String consultationId, String videoRoomId, int duration, String callCenterId, String identifier, String callFlag) {
        this.context = context.getApplicationContext();
        this.uri = identifier;
        this.callFlag = callFlag;
    }

    @Override
    public void onCallStart() {

    }

    @Override
    public void onHangUp(int reason, String durationStr) {
        Logger.trace("cancel"); // 挂断结束
        // Comparing from the literal keeps a null callFlag from throwing. The broadcast uses the
        // chat action and carries flag 1 plus the duration text under callDuration, so a receiver
        // registered for that action can pick up the length.
        if ("1".equals(callFlag)) {
            Intent intent = new Intent();
            intent.setAction(ActionConstants.chatAction);
            intent.putExtra("flag", 1);
            intent.putExtra("callDuration", durationStr);
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onScreenClosed() {

    }

    @Override
    public void requestRecordCount() {
        Logger.trace("获取病历资料数量");
        // GET on the material path with the identifier added; RecordCountCallback receives this
        // listener and parses the reply into VideoMaterialBean.
        ParamsBuild builder = new ParamsBuild(ConnectEvent.context, ApiPaths.ocVideoMaterialUrl);
        builder.addUri(uri);
        RecordCountCallback recordCountCallback = new RecordCountCallback(this, VideoMaterialBean.class, ConnectEvent.context);
        RequestUtils.getInstance(ConnectEvent.context).get(builder, recordCountCallback);
    }

    @Override
    public void onCallSuccess() {
        // Once the call connects, a PUT goes to the notice path with the identifier, and the reply
        // is read as ReturnBase.
        ParamsBuild builder = new ParamsBuild(ConnectEvent.context, ApiPaths.ocVideoNoticeUrl);
        builder.addUri(uri);
        ReturnBaseCallback callBack = new ReturnBaseCallback(this, ReturnBase.class, ConnectEvent.context);
        RequestUtils.getInstance(ConnectEvent.context).put(builder, callBack);
    }
}
