/*
 * Listens to Activity lifecycle callbacks through the shared instance, counting started activities
 * and remembering the last resumed one. The callbacks only arrive once that instance is registered
 * with the Application.
 */
package app.doctor.core.im.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the activity in front and how many of the app's activities are started (0 = app in background).
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public static final ActivityLifecycleTracker instance = new ActivityLifecycleTracker();

    /**
     * Holds the last resumed activity until that same activity is destroyed.
     */
    public Activity current;
    public int startedCount;

    public boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Each start is paired with one stop, so the count returns to 0 once every started
        // activity has stopped.
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears current only when the destroyed activity is the one held, so a newer activity
        // that has already resumed is kept.
        if (current == activity) current = null;
    }
}
