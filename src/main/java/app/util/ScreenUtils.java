/*
 * Reads display density and screen width once and caches them in static fields; -1 marks a value
 * not yet read.
 */
package app.util;

import com.rallefen.ihdoctor.MApplication;

public final class ScreenUtils {
  public static float density = -1;

  public static int dpToPx(float dpValue) {
    if (density <= 0) {
      density = MApplication.appContext.getResources().getDisplayMetrics().density;
    }
    // Rounds to the nearest pixel; for example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
    return (int) (dpValue * density + 0.5f);
  }

  public static int screenWidth = -1;

  public static int getScreenWidth() {
    if (screenWidth <= 0) {
      screenWidth = MApplication.appContext.getResources().getDisplayMetrics().widthPixels;
    }
    return screenWidth;
  }
}
