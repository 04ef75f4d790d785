/*
 * Starts WeChat login through the WechatLoginListener registered in AppHelper.wechatLoginListener,
 * whose implementations include WechatLoginActivityHandler. The event name and map are ignored.
 */
package app.flutter.bridge;

import app.util.AppHelper;

import app.callback.WechatLoginListener;

import java.util.Map;

/**
 * wchatLogin：由当前页面发起微信授权登录。
 */
public final class WechatLoginHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    /**
     * Nothing happens while AppHelper.wechatLoginListener is null.
     */
    @Override
    public void onEvent(String name, Map map) {
        WechatLoginListener handler = AppHelper.wechatLoginListener;
        if (handler != null) {
            handler.startWechatLogin();
        }
    }
}
