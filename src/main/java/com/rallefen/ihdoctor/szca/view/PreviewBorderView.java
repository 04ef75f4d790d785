/*
 * Draws a transparent overlay on a SurfaceView that dims everything except a centred window and
 * marks that window's four corners, so the user can frame a document. The constructor reads the
 * corner length, line colour and hint text from styled attributes and makes the surface
 * transparent and layered over media. surfaceCreated records the view size and starts a thread
 * that runs run() once, drawing a single frame. The frame locks the canvas, dims it, clears the
 * window and draws the corner lines. surfaceDestroyed interrupts and drops that thread.
 */
package com.rallefen.ihdoctor.szca.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.rallefen.eydoctor.R;
import app.util.ScreenUtils;

public class PreviewBorderView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    /**
     * 比例分母
     */
    public int ratioDenominator = 8;
    /**
     * 比例分子
     */
    public int ratioNumerator = 5;
    /**
     * Taken from the view size in surfaceCreated and not updated in surfaceChanged.
     */
    public int screenWidth, screenHeight;
    public SurfaceHolder surfaceHolder;
    /**
     * Shared with the finally block in run, which posts it only if lockCanvas returned one.
     */
    public Canvas canvas;
    public Paint maskPaint;
    public Paint borderPaint;
    public Thread drawThread;
    public int borderColor;
    public String hintText;
    /**
     * Length in pixels of each corner line.
     */
    public int cornerLength;


    public PreviewBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PreviewBorderView);
        try {
            // The default length of 18 dp is converted to pixels for the current display.
            float defaultLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
            cornerLength = (int) ta.getDimension(R.styleable.PreviewBorderView_pbvLineLength, defaultLength);
            // The default is opaque green in ARGB.
            borderColor = ta.getColor(R.styleable.PreviewBorderView_pbvLineColor, 0xFF00FF00);
            hintText = ta.getString(R.styleable.PreviewBorderView_pbvHintText);

            if (hintText == null) {
                // Used when the layout gives no hint text.
                hintText = "请将方框对准证件拍摄";
            }
        } finally {
            //回收属性
            ta.recycle();
        }

        /**
         *以下设置画笔
         */
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // A transparent format and media-overlay z-order let the camera surface show through
        // wherever nothing is drawn.
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        setZOrderMediaOverlay(true);

        //构造一个画笔 用于设置镂空边框
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);// 消除锯齿
        maskPaint.setColor(Color.WHITE); // 填充白色
        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // CLEAR mode erases pixels rather than painting them, which opens the window in the dimmed
        // layer.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        //构造一个画笔 边框颜色
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        // Stroke width is 5 pixels.
        borderPaint.setStrokeWidth(5);

        setKeepScreenOn(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        screenWidth = getWidth();
        screenHeight = getHeight();
        // A new thread is started each time the surface is created, and each draws one frame.
        drawThread = new Thread(this);
        drawThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            drawThread.interrupt();
            drawThread = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        try {
            //获得canvas对象 这是个全局变量，与surfaceHolder相关联
            canvas = surfaceHolder.lockCanvas();

            //绘制了模式窗口四周
            canvas.drawARGB(160, 0, 0, 0);

            //绘制边框;
            Log.e("TAG", "mScreenW:" + screenWidth + " mScreenH:" + screenHeight);
            int left, bottom, right, top;
            ScreenUtils.dpToPx(75);
            // 边角线长度
            int padding = cornerLength;
            // Example at 1080×1920: left 216, right 864, window height 648×5/8 = 405, top
            // (1920−405)/2 = 757, bottom 1163.
            // Integer division truncates each step.
            left = screenWidth * 1 / 5;
            right = screenWidth - left;
            top = (screenHeight - (screenWidth - left * 2) * ratioNumerator / ratioDenominator) * 1 / 2;
            bottom = screenHeight - top;
            // Clears the window so the preview behind shows through undimmed.
            canvas.drawRect(new RectF(left, top, right, bottom), maskPaint);
            //画四周边角
            {
                //左上
                canvas.drawLine(left, top, left + padding, top, borderPaint);
                canvas.drawLine(left, top, left, top + padding, borderPaint);
                //右上
                canvas.drawLine(right - padding, top, right, top, borderPaint);
                canvas.drawLine(right, top, right, top + padding, borderPaint);

                //左下
                canvas.drawLine(left, bottom, left + padding, bottom, borderPaint);
                canvas.drawLine(left, bottom - padding, left, bottom, borderPaint);

                //右下
                canvas.drawLine(right - padding, bottom, right, bottom, borderPaint);
                canvas.drawLine(right, bottom - padding, right, bottom, borderPaint);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                // Posts the frame and releases the lock even if drawing threw.
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
