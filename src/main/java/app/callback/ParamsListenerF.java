package app.callback;

import java.util.Map;

/**
 * Receives a map of results from a Flutter event.
 */
public interface ParamsListenerF {
    void onResultMap(Map data);
}
