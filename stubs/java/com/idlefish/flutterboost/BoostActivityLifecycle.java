// Stand-in for FlutterBoost's activity lifecycle callbacks (nothing to follow without an engine).
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Callbacks are empty here; FlutterBoost's own follow activities to drive its engine.
 */
public class BoostActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    public final FlutterBoost boost;

    public BoostActivityLifecycle(FlutterBoost boost) {
        this.boost = boost;
    }

    @Override public void onActivityCreated(Activity activity, Bundle state) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
