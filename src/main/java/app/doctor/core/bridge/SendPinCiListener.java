/*
 * Answers the Flutter pin-ci request by calling SendFrequencyListener.send with this listener's
 * own type, result key and reply event.
 */
package app.doctor.core.bridge;

import app.util.AppHelper;

import app.callback.PinCiCallback;
import app.flutter.bridge.PinCiHolder;
import app.flutter.bridge.SendFrequencyListener;

import java.util.Map;

/**
 * 查询类型 2 的频次数据，以 "pinCi" 通过 sendPinCi 事件回传给 Flutter。
 */
public final class SendPinCiListener implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {
    /**
     * Nothing is sent while pinCiCallback is null. Otherwise it must hold a PinCiHolder.
     */
    @Override
    public void onEvent(String pEvent, Map pParams) {
        // Only the holder's activity is passed on, together with the incoming params, which are
        // forwarded unchanged.
        PinCiCallback handler = AppHelper.pinCiCallback;
        if (handler != null) {
            // Type 2 here, the same three keys as SendFrequencyListener's type 1, but under "pinCi".
            SendFrequencyListener.send(((PinCiHolder) handler).activity, 2, "pinCi", "sendPinCi", pParams);
        }
    }
}
