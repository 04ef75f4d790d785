package app.flutter.bridge;

import app.util.AppHelper;

import app.callback.ActionListenerK;

import java.util.Map;

/**
 * wchatLogin：由当前页面发起微信授权登录。
 */
public final class WechatLoginHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    /**
     * Nothing happens while AppHelper.a_24 is null.
     */
    @Override
    public void onEvent(String name, Map map) {
        ActionListenerK handler = AppHelper.a_24;
        if (handler != null) {
            handler.onAction();
        }
    }
}
