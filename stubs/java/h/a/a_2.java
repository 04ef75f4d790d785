// Stand-in for Flutter's injector and its loader (nothing to load without an engine).
package h.a;

import android.content.Context;

public class a_2 {

    public static class Loader {
        public boolean started;

        public void b(Context context) {
            started = true;
        }
    }

    private static final a_2 instance = new a_2();
    public final Loader a_4 = new Loader();

    public static a_2 a() {
        return instance;
    }
}
