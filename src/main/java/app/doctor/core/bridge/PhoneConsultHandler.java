/*
 * Passes the phoneConsult event's parameter map unchanged to the registered listener.
 */
package app.doctor.core.bridge;

import app.util.AppHelper;

import app.callback.PhoneConsultListener;

import java.util.Map;

/**
 * phoneConsult：打开电话问诊的聊天页面，并关闭当前页面。
 */
public final class PhoneConsultHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    /**
     * Nothing happens while AppHelper.phoneConsultListener is null.
     */
    @Override
    public void onEvent(String name, Map map) {
        PhoneConsultListener handler = AppHelper.phoneConsultListener;
        if (handler != null) {
            // The event name is ignored; the whole map goes to the listener, which does the
            // opening.
            handler.openPhoneConsult(map);
        }
    }
}
