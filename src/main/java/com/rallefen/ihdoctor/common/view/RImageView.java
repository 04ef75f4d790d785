/*
 * Clips the image's drawing to a rounded rectangle, rebuilt on every draw from the view's current
 * size and the public radius.
 */
package com.rallefen.ihdoctor.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** ImageView drawn with rounded corners (heads and chat pictures). */
public class RImageView extends AppCompatImageView {

    public float radius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RImageView(Context context) {
        this(context, null);
    }

    public RImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 6 dp in pixels: at density 3 it is 18 px.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // Resetting keeps old outlines from piling up in the reused path.
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving and restoring to this count confines the clip to the image's own drawing.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
