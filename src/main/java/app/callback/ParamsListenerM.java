package app.callback;

import java.util.Map;

/** Acts on the arguments of a Flutter event for the current page. */
public interface ParamsListenerM {
    void onMapChanged(Map params);
}
