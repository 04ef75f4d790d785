/*
 * Empty interface; PointerSlopeTracker keeps one as its listener.
 */
package app.viewer.zoom;

public interface TouchListener {

}
