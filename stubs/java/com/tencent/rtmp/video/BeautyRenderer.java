// Stand-in for the Tencent LiteAV camera/beauty render view: an empty view that keeps the settings it is given (no camera, no GL).
package com.tencent.rtmp.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.tencent.rtmp.TXLivePusher;

/**
 * No camera or rendering here: setters and static updates do nothing, camera queries give false or
 * zero, and only encode params are kept, so both is-checks give false until params are set.
 */
public class BeautyRenderer extends View {
    private VideoEncodeTypes.VideoEncodeParams params;

    public BeautyRenderer(Context context) {
        super(context);
    }

    public static void updateFilter() {}
    public static void updateFaceSlimLevel() {}
    public static void updateMotionTemplate() {}
    public static void updateEyeScaleLevel() {}
    public static void updateBeautySettings() {}
    public static void updateWhiteningSettings() {}
    public static void updatePreviewSettings() {}
    public static void updateOutputSettings() {}

    public void setVideoProcessListener(TXLivePusher.VideoCustomProcessListener listener) {}
    public void setWatermark(Bitmap watermark) {}
    public void setBeautyLevel(float level) {}
    public void setBeautyDepth(int depth) {}
    public void setWhitening(int level) {}
    public void setFilterStrength(float strength) {}
    public void setEncoderXMirror(boolean mirror) {}
    public void setVideoBitrate(int bitrate) {}
    public void setBitrateRange(int min, int max) {}
    public void setVideoFPS(int fps) {}
    public void switchCamera() {}

    /** No camera here. */
    public boolean isCameraOpen() {
        return false;
    }

    public boolean setZoom(int level) {
        return false;
    }

    public boolean setFlashEnabled(boolean enabled) {
        return false;
    }

    public int getMaxZoom() {
        return 0;
    }

    public void setEncodeParams(VideoEncodeTypes.VideoEncodeParams params) {
        this.params = params;
    }

    public void updateEncodeParams(VideoEncodeTypes.VideoEncodeParams params) {
        this.params = params;
    }

    public void resetEncodeParams(VideoEncodeTypes.VideoEncodeParams params) {
        this.params = params;
    }

    public boolean isFixedResolution() {
        return params != null && params.fixedResolution;
    }

    public boolean isHardwareEncoding() {
        return params != null && params.hardwareAccel;
    }

    public void stopRender() {
        params = null;
    }
}
