/*
 * A ViewGroup that hosts one SurfaceView as its only child and registers itself as that surface's
 * holder callback. onMeasure takes the size from the parent's measure specs, and onLayout places
 * the child within that size. The holder callbacks only add or remove this view as a listener.
 */
package com.selvovel.glxss.common.ui;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class CameraSurfaceView extends ViewGroup implements SurfaceHolder.Callback{
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupSurfaceView(context);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupSurfaceView(context);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
    }

    /**
     * Called from both constructors. The child SurfaceView is added before its holder is fetched.
     * SURFACE_TYPE_PUSH_BUFFERS is a deprecated flag that Android ignores from API 11 on.
     */
    public final void setupSurfaceView(Context context) {
        surfaceView = new SurfaceView(context);
        addView(surfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed && getChildCount() > 0) {
            final View child = getChildAt(0);

            final int width = r - l;
            final int height = b - t;

            // The preview size is taken from the view itself, so the first test compares
            // width*height with height*width and never holds. The else branch then gives
            // scaledChildHeight = height*width/width = height. For example, a 1080x1920 view lays
            // the child out at 0,0,1080,1920, filling the whole view.
            int previewWidth = width;
            int previewHeight = height;

            // 按预览比例缩放子视图并居中
            if (width * previewHeight > height * previewWidth) {
                final int scaledChildWidth = previewWidth * height / previewHeight;
                child.layout((width - scaledChildWidth) / 2, 0, (width + scaledChildWidth) / 2, height);
            } else {
                // A zero width would divide by zero, so the full height is used instead.
                final int scaledChildHeight = previewWidth == 0 ? height : previewHeight * width / previewWidth;
                child.layout(0, (height - scaledChildHeight) / 2, width, (height + scaledChildHeight) / 2);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // resolveSize returns the spec size for EXACTLY, and the smaller of the suggested minimum
        // and the spec size for AT_MOST. For UNSPECIFIED it returns the suggested minimum.
        final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public Camera.Size getCameraPreviewSize(){
        return null;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if(holder!=null ){
            holder.addCallback(this);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // After destruction, the holder no longer reports to this view.
        if(holder!=null){
            holder.removeCallback(this);
        }
    }
}
