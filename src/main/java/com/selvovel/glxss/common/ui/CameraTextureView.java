/*
 * A TextureView that listens to its own SurfaceTexture and wraps it in a Surface. It passes
 * creation, size changes, updates and destruction on to an optional SurfaceCallback. When a
 * positive aspect ratio is set, onMeasure shrinks one side so the content area keeps that ratio.
 */
package com.selvovel.glxss.common.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import app.glasses.camera.view.callback.SurfaceCallback;

public class CameraTextureView extends TextureView implements TextureView.SurfaceTextureListener{
    public CameraTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Width divided by height. The starting value of -1, or any value that is not positive, turns
     * off the ratio fitting in onMeasure.
     */
    public double aspectRatio = -1;
    /**
     * Null until the texture becomes available, and null again after it is destroyed.
     */
    public Surface surface;
    public SurfaceCallback surfaceCallback;
    public Surface getSurface(){
        return surface;
    }
    public CameraTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSurfaceTextureListener(this);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if(aspectRatio>0){
            int width = MeasureSpec.getSize(widthSpec);
            int height = MeasureSpec.getSize(heightSpec);
            int paddHorizontal = getPaddingLeft()+getPaddingRight();
            int paddVertical = getPaddingBottom()+getPaddingTop();
            width -= paddHorizontal;
            height -= paddVertical;
            // Padding is removed before the ratio is compared and added back into the new specs.
            // For example, ratio 16/9 in a 1080x1080 area gives viewAspectRatio 1.0 and diffs of
            // about 0.78. Height then becomes (int)607.5 = 607 and width stays 1080.
            double viewAspectRatio = (double) width/height;

            double diffs = aspectRatio/viewAspectRatio - 1;

            // A difference of 1% or less leaves the original specs in place.
            if(Math.abs(diffs)>0.01){
                if(diffs>0){
                    height = (int) (width/aspectRatio);
                }else{
                    width = (int) (height*aspectRatio);
                }

                widthSpec = MeasureSpec.makeMeasureSpec(width+paddHorizontal,MeasureSpec.EXACTLY);
                heightSpec = MeasureSpec.makeMeasureSpec(height+paddVertical,MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }


    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if(surfaceCallback!=null){
            surfaceCallback.onSurfaceCreated(surface);
        }

    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surfaceTexture) {
        // The callback is told first, while the surface is still valid, and only then is the
        // surface released. Returning true lets the TextureView release the SurfaceTexture itself.
        if(surfaceCallback!=null){
            surfaceCallback.onSurfaceDestroy(surface);
        }
        if(surface!=null){
            surface.release();
            surface=null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surfaceTexture, int width, int height) {
        if(surfaceCallback!=null){
            surfaceCallback.onSurfaceChanged(surface,width,height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(final SurfaceTexture surfaceTexture) {
        if(surfaceCallback!=null){
            surfaceCallback.onSurfaceUpdate(surface);
        }

    }

    public void setAspectRatio(double ratio) {
        // Negative values throw. Zero is accepted, and because onMeasure only acts on positive
        // ratios, it turns the fitting off. A layout pass is requested only when the value
        // actually changes.
        if (ratio < 0.0) {
            throw new IllegalArgumentException();
        }

        if (aspectRatio != ratio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    public void setSurfaceCallback(SurfaceCallback surfaceCallback) {
        this.surfaceCallback = surfaceCallback;
    }
}
