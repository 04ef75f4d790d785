package app.doctor.core.bridge;

import app.util.AppHelper;

import app.callback.ParamsListenerE;

import java.util.Map;

/**
 * setWebView：打开网页（titleStr, url）。
 */
public final class WebViewHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    /**
     * Nothing happens while AppHelper.a_12 is null.
     */
    @Override
    public void onEvent(String name, Map map) {
        ParamsListenerE handler = AppHelper.a_12;
        if (handler != null) {
            handler.onDataLoaded(map);
        }
    }
}
