/*
 * Static logging that writes only while enabled is true. The flag defaults to false, so nothing is
 * logged until it is set. Every message is tagged with the caller's simple class name, method and
 * line, built by callerTag.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;


public class Logger {
  public static boolean enabled;
  private static final String TAG = "x_log";

  public static void print(String msg) {
    if (!enabled) return;
    Log.e(callerTag(), msg);
  }

  public static String callerTag() {
    // Frame 0 is callerTag and frame 1 is the Logger method, so index 2 is the code that called
    // Logger. Calling callerTag directly would therefore report the wrong frame.
    StackTraceElement trace = new Throwable().getStackTrace()[2];
    String full = trace.getClassName();
    String tag = String.format("%s.%s(L:%d)", full.substring(full.lastIndexOf(".") + 1), trace.getMethodName(), trace.getLineNumber());
    if (!TextUtils.isEmpty(TAG)) {
      tag = StringUtils.join(TAG, ":", tag);
    }
    return tag;
  }

  public static void trace(String msg) {
    if (!enabled) return;
    String tag = callerTag();
    Log.v(tag, msg);
  }

  public static void debug(String msg) {
    if (!enabled) return;
    Log.d(callerTag(), msg);
  }

  public static void info(String msg) {
    if (!enabled) return;
    Log.i(callerTag(), msg);
  }

  public static void error(String msg) {
    if (!enabled) return;
    Log.e(callerTag(), msg);
  }

}
