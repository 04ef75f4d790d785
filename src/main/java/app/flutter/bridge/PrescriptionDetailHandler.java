/*
 * Relays a Flutter Boost event's option map to the ParamsListener stored in
 * AppHelper.prescriptionDetailListener. Whatever that listener does with the map is the whole
 * effect of the event.
 */
package app.flutter.bridge;

import app.main.core.bridge.callback.ParamsListener;

import app.util.AppHelper;

import java.util.Map;

public final class PrescriptionDetailHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    @Override
    public void onEvent(String arguments, Map options) {
        // Forwards options unchanged; the string argument is ignored, and a null listener makes
        // this a no-op.
        ParamsListener paramsListener = AppHelper.prescriptionDetailListener;
        if (paramsListener != null) {
            paramsListener.onParamsReady(options);
        }
    }
}
