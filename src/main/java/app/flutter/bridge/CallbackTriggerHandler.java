package app.flutter.bridge;

import app.util.AppHelper;

import app.callback.ActionListenerT;

import java.util.Map;

/**
 * pushLogin：退出登录并回到登录页。
 */
public final class CallbackTriggerHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    /**
     * Nothing happens while AppHelper.a_34 is null.
     */
    @Override
    public void onEvent(String name, Map map) {
        ActionListenerT handler = AppHelper.a_34;
        if (handler != null) {
            handler.onRetry();
        }
    }
}
