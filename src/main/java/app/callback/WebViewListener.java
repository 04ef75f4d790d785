/*
 * Callback contract that is given the untyped parameter map of the Flutter event.
 */
package app.callback;

import java.util.Map;

/** Slot AppHelper.webViewListener, Flutter event "setWebView": opens a web page. */
public interface WebViewListener {
    void openWebView(Map params);
}
