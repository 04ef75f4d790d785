/*
 * Calls checkUpdate on the GlobalCallback stored in AppHelper.versionUpdateCallback whenever
 * Flutter sends this event. The event name and map are not read.
 */
package app.flutter.bridge;

import app.util.AppHelper;

import app.doctor.core.global.callback.GlobalCallback;

import java.util.Map;

/**
 * versionUpdate：主页面检查新版本（已是最新时提示）。
 */
public final class VersionUpdateHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    /**
     * Nothing happens while AppHelper.versionUpdateCallback is null.
     */
    @Override
    public void onEvent(String name, Map map) {
        GlobalCallback handler = AppHelper.versionUpdateCallback;
        if (handler != null) {
            handler.checkUpdate();
        }
    }
}
