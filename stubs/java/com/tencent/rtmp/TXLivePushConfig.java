// Stand-in for the Tencent LiteAV push config: plain fields and their setters (defaults as the publisher's own no-config values).
package com.tencent.rtmp;

import android.graphics.Bitmap;

/**
 * Watermark, pause, audio and retry fields have no setter in this stub, though the LiteAV class
 * offers setWatermark, setPauseFlag, setAudioSampleRate and setConnectRetryCount; here they can
 * only be assigned directly.
 */
public class TXLivePushConfig {
    public boolean mEnablePureAudioPush, mHardwareAccel, mVideoEncoderXMirror, mAutoAdjustBitrate, mEnableHighResolutionCapture, mEnableVideoHardEncoderMainProfile, mEnableAec, mEnableANS;
    public boolean mFrontCamera = true, mTouchFocus = true, mEnableScreenCaptureAutoRotate = true;
    public int mVideoResolution, mVideoBitrate = 700, mMaxVideoBitrate = 700, mMinVideoBitrate = 700, mVideoEncodeGop = 3, mVideoFPS = 20, mPauseFps = 10, mHomeOrientation = 1;
    public int mWatermarkX, mWatermarkY, mBeautyLevel, mWhiteningLevel, mEyeScaleLevel, mFaceSlimLevel, mAutoAdjustStrategy, mCustomModeType, mPauseFlag;
    public int mAudioSample = 48000, mAudioChannels = 1, mConnectRetryCount, mConnectRetryInterval, mPauseTime;
    public Bitmap mWatermark;

    public void setFrontCamera(boolean v) { mFrontCamera = v; }
    public void enablePureAudioPush(boolean v) { mEnablePureAudioPush = v; }
    public void setFaceSlimLevel(int v) { mFaceSlimLevel = v; }
    public void setVideoFPS(int v) { mVideoFPS = v; }
    public void enableAEC(boolean v) { mEnableAec = v; }
    public void setHardwareAcceleration(boolean v) { mHardwareAccel = v; }
    public void setVideoResolution(int v) { mVideoResolution = v; }
    public void setAutoAdjustBitrate(boolean v) { mAutoAdjustBitrate = v; }
    public void setAutoAdjustStrategy(int v) { mAutoAdjustStrategy = v; }
    public void setMinVideoBitrate(int v) { mMinVideoBitrate = v; }
    public void setMaxVideoBitrate(int v) { mMaxVideoBitrate = v; }
    public void setVideoBitrate(int v) { mVideoBitrate = v; }
    public void enableVideoHardEncoderMainProfile(boolean v) { mEnableVideoHardEncoderMainProfile = v; }
    public void setBeautyFilter(int beauty, int whitening) { mBeautyLevel = beauty; mWhiteningLevel = whitening; }
    public void setEyeScaleLevel(int v) { mEyeScaleLevel = v; }
    public void setVideoEncoderXMirror(boolean v) { mVideoEncoderXMirror = v; }
}
