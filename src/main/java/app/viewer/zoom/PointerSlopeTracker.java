/*
 * computeSlope reads pointers 0 and 1 of an event and caches their coordinates in the fields. It
 * then returns rise over run; for example, (0,0) and (2,4) give 2.
 */
package app.viewer.zoom;

import android.view.MotionEvent;

/**
 * Tracks the slope between two pointers.
 */
public class PointerSlopeTracker {

    public TouchListener listener;

    public float startSlope;
    public float slope;
    public float firstX;
    public float firstY;
    public float secondY;
    public float secondX;

    public PointerSlopeTracker(TouchListener listener) {
        this.listener = listener;
    }


    public final float computeSlope(MotionEvent event) {
        firstX = event.getX(0);
        firstY = event.getY(0);
        secondX = event.getX(1);
        secondY = event.getY(1);
        // Equal x coordinates give infinity under float division, or NaN when both points
        // coincide.
        return ((secondY-firstY) / (secondX-firstX));
    }

}
