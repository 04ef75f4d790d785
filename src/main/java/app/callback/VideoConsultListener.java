/*
 * Callback contract that receives the Flutter event's parameter map unchanged.
 */
package app.callback;

import java.util.Map;

/** Slot AppHelper.videoConsultListener, Flutter event "videoConsult": opens the consult's chat. */
public interface VideoConsultListener {
    void openVideoConsult(Map params);
}
