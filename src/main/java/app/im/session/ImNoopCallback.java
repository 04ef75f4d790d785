/*
 * Logs an IM call's success or failure and does nothing more; the manager argument is ignored and
 * error details are dropped.
 */
package app.im.session;

import com.tencent.imsdk.v2.V2TIMCallback;

import app.util.Logger;

/**
 *
 * 只记录日志的回调
 */
public class ImNoopCallback implements V2TIMCallback {

    public ImNoopCallback(ImSessionManager imSessionManager) {
    }

    @Override
    public void onSuccess() {
        Logger.trace("onSuccess");
    }

    @Override
    public void onError(int code, String msg) {
        Logger.trace("onError");
    }
}
