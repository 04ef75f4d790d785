package app.doctor.core.bridge;

import app.util.AppHelper;

import app.callback.WebViewListener;

import java.util.Map;

/**
 * setWebView：打开网页（titleStr, url）。
 */
public final class WebViewHandler implements g.h.a.f_2.d_2 {

    /**
     * Nothing happens while AppHelper.webViewListener is null.
     */
    @Override
    public void a(String name, Map map) {
        WebViewListener handler = AppHelper.webViewListener;
        if (handler != null) {
            handler.openWebView(map);
        }
    }
}
