package app.doctor.core.bridge;

import app.util.AppHelper;

import app.callback.CallbackInterfaceI2;
import app.flutter.bridge.PickerActivityHolder;
import app.flutter.bridge.SendFrequencyListener;

import java.util.Map;

/**
 * 查询类型 2 的频次数据，以 "pinCi" 通过 sendPinCi 事件回传给 Flutter。
 */
public final class SendPinCiListener implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {
    /**
     * Nothing is sent while a_21 is null. Otherwise it must hold a PickerActivityHolder.
     */
    @Override
    public void onEvent(String pEvent, Map pParams) {
        CallbackInterfaceI2 handler = AppHelper.a_21;
        if (handler != null) {
            // Type 2 here, the same three keys as SendFrequencyListener's type 1, but under "pinCi".
            SendFrequencyListener.send(((PickerActivityHolder) handler).activity, 2, "pinCi", "sendPinCi", pParams);
        }
    }
}
