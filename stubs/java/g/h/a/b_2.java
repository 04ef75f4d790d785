// Stand-in for FlutterBoost's debug logger.
package g.h.a;

public class b_2 {
    public static void c(String msg) {
        android.util.Log.d("FlutterBoost", msg);
    }
}
