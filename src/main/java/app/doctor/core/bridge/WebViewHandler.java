/*
 * Forwards a Flutter setWebView event, with its argument map unchanged, to whichever web-view
 * listener currently sits in AppHelper.
 */
package app.doctor.core.bridge;

import app.util.AppHelper;

import app.callback.WebViewListener;

import java.util.Map;

/**
 * setWebView：打开网页（titleStr, url）。
 */
public final class WebViewHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    /**
     * Nothing happens while AppHelper.webViewListener is null.
     */
    @Override
    public void onEvent(String name, Map map) {
        // The slot is read once into a local, so the null check and the call use the same
        // listener.
        WebViewListener handler = AppHelper.webViewListener;
        if (handler != null) {
            handler.openWebView(map);
        }
    }
}
