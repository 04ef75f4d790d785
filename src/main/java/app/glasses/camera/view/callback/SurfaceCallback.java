/*
 * Listener for a Surface's lifecycle: creation, a size change with the new width and height, a
 * content update, and destruction.
 */
package app.glasses.camera.view.callback;

import android.view.Surface;

public interface SurfaceCallback {
    void onSurfaceCreated(Surface surface);

    void onSurfaceChanged(Surface surface, int width, int height);

    void onSurfaceUpdate(Surface surface);

    void onSurfaceDestroy(Surface surface);
}
