/*
 * Handles the result of an IM login. Success is only logged, while a failure is logged and shown
 * as a toast carrying the error code and message, using the session manager's context.
 */
package app.im.session;

import app.util.AppHelper;

import com.tencent.imsdk.v2.V2TIMCallback;

import app.util.Logger;

/**
 *
 * 登录请求回调
 */
public class ImLoginCallback implements V2TIMCallback {

    public final ImSessionManager sessionManager;

    public ImLoginCallback(ImSessionManager instance) {
        sessionManager = instance;
    }

    @Override
    public void onSuccess() {
        Logger.trace("onSuccess");
    }

    @Override
    public void onError(int code, String msg) {
        Logger.trace("onError:" + code + ",msg:" + msg);
        String des = "连接异常，点击重新登录 onError:" + code + ",msg:" + msg;
        AppHelper.showToast(sessionManager.context, des);
    }
}
