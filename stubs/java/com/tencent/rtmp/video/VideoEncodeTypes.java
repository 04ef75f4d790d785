// Stand-in for the Tencent LiteAV encoder parameter types.
package com.tencent.rtmp.video;

import android.graphics.Bitmap;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class VideoEncodeTypes {

    public static class CaptureFlags {
        public boolean frontCamera, touchFocus;
        public int homeOrientation;
    }

    public static class VideoEncodeParams {
        public TXCloudVideoView view;
        public boolean hardwareAccel, frontCamera, encoderXMirror, screenCaptureAutoRotate, highResolutionCapture, fixedResolution, hardEncoderMainProfile;
        public int width, height, videoBitrate, maxVideoBitrate, minVideoBitrate, gop, fps, videoResolution, configResolution;
        public int watermarkX, watermarkY, beautyLevel, whiteningLevel, eyeScaleLevel, faceSlimLevel;
        public String filterPath;
        public Bitmap watermark;
        public final CaptureFlags captureFlags = new CaptureFlags();
    }
}
