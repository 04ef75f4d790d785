/*
 * Callback contract that receives the raw parameter map of a Flutter event.
 */
package app.callback;

import java.util.Map;

/** Slot AppHelper.popTabBarListener, Flutter event "popTabBar": acts on it for the current page. */
public interface PopTabBarListener {
    void onPopTabBar(Map params);
}
