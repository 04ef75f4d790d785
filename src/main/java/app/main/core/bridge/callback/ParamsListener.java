/*
 * A Flutter event handler passes the event's arguments, as an untyped Map, to onParamsReady.
 */
package app.main.core.bridge.callback;

import java.util.Map;

/** Type of a Flutter-event callback slot in AppHelper: acts on the event's arguments. */
public interface ParamsListener {
    void onParamsReady(Map params);
}
