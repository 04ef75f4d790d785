/*
 * Forwards the popTabBar event's map, unchanged, to the PopTabBarListener registered in
 * AppHelper.popTabBarListener. The event name is ignored.
 */
package app.flutter.bridge;

import app.util.AppHelper;

import app.callback.PopTabBarListener;

import java.util.Map;

/**
 * popTabBar：回到首页的患者 tab（聊天页中不处理）。
 */
public final class PopTabBarHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    /**
     * Nothing happens while AppHelper.popTabBarListener is null.
     */
    @Override
    public void onEvent(String name, Map map) {
        PopTabBarListener handler = AppHelper.popTabBarListener;
        if (handler != null) {
            handler.onPopTabBar(map);
        }
    }
}
