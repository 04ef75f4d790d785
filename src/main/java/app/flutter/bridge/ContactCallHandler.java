package app.flutter.bridge;

import app.util.AppHelper;

import app.doctor.core.global.callback.GlobalCallback;

import java.util.Map;

/**
 * versionUpdate：主页面检查新版本（已是最新时提示）。
 */
public final class ContactCallHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    /**
     * Nothing happens while AppHelper.a_20 is null.
     */
    @Override
    public void onEvent(String name, Map map) {
        GlobalCallback handler = AppHelper.a_20;
        if (handler != null) {
            handler.checkUpdate();
        }
    }
}
