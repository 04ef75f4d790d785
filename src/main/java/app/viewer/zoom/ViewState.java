/*
 * Snapshot of an image view's geometry. The constructor copies the anchor, bitmap, view and
 * drawable rectangles and the center into objects this state owns. Later changes to the caller's
 * objects therefore leave the stored values unchanged.
 */
package app.viewer.zoom;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * Used to store View geometry.
 */
public class ViewState {

    public float scale;
    public ImageView.ScaleType scaleType;
    public RectF scaleRect;
    public PointF center;
    public RectF cropRect = new RectF();
    public RectF drawRect = new RectF();
    public RectF viewRect = new RectF();

    public ViewState(RectF anchor, RectF bitmapRect, RectF viewRect,
                     RectF drawable, PointF center, float initialScale, float drawableScale,
                     ImageView.ScaleType scaleType) {
        this.cropRect.set(anchor);
        this.drawRect.set(bitmapRect);
        this.viewRect.set(viewRect);
        this.scaleType = scaleType;
        this.scale = drawableScale;
        this.scaleRect = new RectF();
        this.scaleRect.set(drawable);
        this.center = new PointF();
        this.center.set(center);
    }
}
