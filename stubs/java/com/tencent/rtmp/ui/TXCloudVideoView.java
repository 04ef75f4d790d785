// Stand-in for the Tencent LiteAV video view: a plain FrameLayout (no video is drawn).
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.rtmp.video.BeautyRenderer;

public class TXCloudVideoView extends FrameLayout {
    private BeautyRenderer beautyView;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableHardwareDecode(boolean enable) {
    }

    public void setCameraFront(boolean front) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setUseBeautyView(boolean use) {
    }

    /** The camera/beauty view inside, made on first use. */
    public BeautyRenderer getBeautySurfaceView() {
        if (beautyView == null) {
            beautyView = new BeautyRenderer(getContext());
            addView(beautyView);
        }
        return beautyView;
    }
}
