/*
 * Contract that the imgAndTitleConsult bridge handler calls with the Flutter event's parameter
 * map.
 */
package app.callback;

import java.util.Map;

/** Slot AppHelper.imgAndTitleConsultListener, Flutter event "imgAndTitleConsult": opens a chat. */
public interface ImgAndTitleConsultListener {
    void openImgAndTitleConsult(Map params);
}
