/*
 * Repeats camera auto-focus on a two-second cycle. Each finished focus posts the next run on the
 * main-looper handler, and stop() breaks the cycle.
 */
package app.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Keeps the camera focusing while the preview runs: one auto-focus every two seconds until stop().
 */
public class PreviewSession implements Camera.AutoFocusCallback, Runnable {
    public final Camera camera;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean stopped;

    public PreviewSession(Camera camera) {
        this.camera = camera;
        // The constructor starts the first focus at once, so creating a session starts the cycle.
        run();
    }

    @Override
    public synchronized void run() {
        if (stopped) {
            return;
        }
        try {
            // A failure here is only logged, and no focus result then reschedules the cycle.
            camera.autoFocus(this);
        } catch (RuntimeException e) {
            Log.w(CameraController.TAG, "autoFocus failed", e);
        }
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera camera) {
        if (!stopped) {
            handler.postDelayed(this, 2000L);
        }
    }

    public synchronized void stop() {
        // Set under the lock before callbacks are removed, so a focus result that arrives later
        // cannot post the cycle again.
        stopped = true;
        handler.removeCallbacks(this);
        try {
            camera.cancelAutoFocus();
        } catch (RuntimeException ignored) {
        }
    }
}
