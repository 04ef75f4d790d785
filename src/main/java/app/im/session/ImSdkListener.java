/*
 * Receives the IM SDK's connection and session events for the session manager. Connection progress
 * and failures are only logged. An expired signature or being kicked offline is passed on to the
 * manager's offlineHandler, and goes no further than the log when no handler is set.
 */
package app.im.session;

import com.tencent.imsdk.v2.V2TIMSDKListener;

import app.util.Logger;

/**
 * 腾讯云即时通信回调接口
 */
public class ImSdkListener extends V2TIMSDKListener {

    public final ImSessionManager sessionManager;

    public ImSdkListener(ImSessionManager instance) {
        sessionManager = instance;
    }

    /**
     * 连接云服务器成功
     *
     */
    @Override
    public void onConnectSuccess() {
        Logger.trace("onConnectSuccess");
    }

    /**
     * 正在连接到腾讯云服务器
     */
    @Override
    public void onConnecting() {
        Logger.trace("onConnecting");
    }

    /**
     * 连接云服务器失败
     *
     * @param code  错误码
     * @param error 错误信息
     */
    @Override
    public void onConnectFailed(int code, String error) {
        Logger.trace("onConnectFailed,code:" + code + ",error:" + error);
    }

    /**
     * 在线时票据过期
     */
    @Override
    public void onUserSigExpired() {
        Logger.trace("onUserSigExpired");
        if (sessionManager.offlineHandler != null) {
            sessionManager.offlineHandler.onUserSigExpired();
        }
    }

    /**
     * 被踢下线
     */
    @Override
    public void onKickedOffline() {
        Logger.trace("onKickedOffline");
        if (sessionManager.offlineHandler != null) {
            // A kick is reported through onForceOffline, a separate hook from the
            // expired-signature one.
            sessionManager.offlineHandler.onForceOffline();
        }
    }
}
