package app.flutter.bridge;

import app.util.AppHelper;

import app.callback.ParamsListenerF;

import java.util.Map;

/**
 * popTabBar：回到首页的患者 tab（聊天页中不处理）。
 */
public final class MainActivityLauncher implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    /**
     * Nothing happens while AppHelper.a_13 is null.
     */
    @Override
    public void onEvent(String name, Map map) {
        ParamsListenerF handler = AppHelper.a_13;
        if (handler != null) {
            handler.onResultMap(map);
        }
    }
}
