/*
 * Immutable coordinate pair; both fields are final and set once in the constructor.
 */
package app.decode.core;

/** A point a decoder found in the frame, in frame coordinates. */
public final class ScanResult {
    public final float x;
    public final float y;

    public ScanResult(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
