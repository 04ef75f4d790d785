// Stand-in for FlutterBoost (the engine holder, its config builder and lifecycle listener).
package g.h.a;

import android.app.Application;

import io.flutter.embedding.android.FlutterView;

public class d_2 {

    /** Told when the (absent) Flutter engine is up. */
    public interface a_2 {
        void onEngineCreated();
    }

    public static class b_2 {
        public final Application a_9;
        public final g.h.a.l.c_2 router;
        public boolean a_6;
        public int a_5;
        public FlutterView.RenderMode a_7;
        public a_2 a;
        public String a_4;

        public b_2(Application app, g.h.a.l.c_2 router) {
            this.a_9 = app;
            this.router = router;
        }
    }

    private static final d_2 instance = new d_2();
    public static boolean b;

    public Object a_7;
    public Object a_6;
    public Object a_5;

    public static d_2 b() {
        return instance;
    }

    /** Starts the engine: there is none here, so only the lifecycle listener is told. */
    public void a() {
        a_2 listener = ((j_2) a_7).a;
        if (listener != null) {
            listener.onEngineCreated();
        }
    }

    /** A Flutter page asks to open a native page: handed to the app's router. */
    public void open(android.content.Context context, String url, java.util.Map<String, Object> params, int requestCode) {
        ((e_2) a_7).a.router.openContainer(context, url, params, requestCode, new java.util.HashMap<String, Object>());
    }
}
