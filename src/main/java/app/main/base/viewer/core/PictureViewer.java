/*
 * Holds only ViewerCallback, an empty interface with nothing to implement.
 */
package app.main.base.viewer.core;

/**
 * The viewer's picture page contract; PictureFragmentBridge is its callback.
 */
public class PictureViewer {

    public interface ViewerCallback {
    }
}
