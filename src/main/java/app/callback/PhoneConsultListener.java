/*
 * Contract that PhoneConsultHandler calls with the raw Flutter event map.
 */
package app.callback;

import java.util.Map;

/** Slot AppHelper.phoneConsultListener, Flutter event "phoneConsult": opens the consult's chat. */
public interface PhoneConsultListener {
    void openPhoneConsult(Map params);
}
