// Stand-in for FlutterBoost (the engine holder, its config builder and lifecycle listener).
package com.idlefish.flutterboost;

import android.app.Application;

import com.idlefish.flutterboost.interfaces.INativeRouter;

import io.flutter.embedding.android.FlutterView;

public class FlutterBoost {

    /** Told when the (absent) Flutter engine is up. */
    public interface BoostLifecycleListener {
        void onEngineCreated();
    }

    public static class ConfigBuilder {
        public final Application application;
        public final INativeRouter router;
        public boolean isDebug;
        public int whenEngineStart;
        public FlutterView.RenderMode renderMode;
        public BoostLifecycleListener lifecycleListener;
        public String initialRoute;

        public ConfigBuilder(Application app, INativeRouter router) {
            this.application = app;
            this.router = router;
        }
    }

    private static final FlutterBoost instance = new FlutterBoost();
    public static boolean initialized;

    public Platform platform;
    public FlutterViewContainerManager containerManager;
    public Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;

    public static FlutterBoost instance() {
        return instance;
    }

    /** Starts the engine: there is none here, so only the lifecycle listener is told. */
    public void doInitialFlutter() {
        BoostLifecycleListener listener = platform.lifecycleListener;
        if (listener != null) {
            listener.onEngineCreated();
        }
    }

    /** A Flutter page asks to open a native page: handed to the app's router. */
    public void open(android.content.Context context, String url, java.util.Map<String, Object> params, int requestCode) {
        ((ConfigBuilderPlatform) platform).config.router.openContainer(context, url, params, requestCode, new java.util.HashMap<String, Object>());
    }
}
