// Stand-in for FlutterBoost's debug logger.
package com.idlefish.flutterboost;

public class Debuger {
    public static void log(String msg) {
        android.util.Log.d("FlutterBoost", msg);
    }
}
