/*
 * Runs one live push session: it holds the push config, turns it into encoder parameters, and
 * feeds audio and video into the native push layer in TXRtmpApi. Video comes from one of three
 * sources. The view's beauty renderer is publishMode 1 with hardware encoding or 2 with software
 * encoding; screen capture is mode 3; a VideoSession encodes pushed frames while paused or in
 * custom mode. Audio goes either through the native echo-cancelling recorder or a Java
 * TXAudioRecorder, depending on mEnableAec. A config must exist before preview or capture calls
 * (setVideoQuality, setPublishConfig, startPreview or startPublish create or set one);
 * startPublish and stopPublish bracket the push, and pausePublish/resumePublish swap sources
 * according to mPauseFlag. Native callbacks are reposted to the main-looper handler, and the
 * static accessors expose private state to code holding a publisher reference.
 */
package com.tencent.rtmp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.rtmp.audio.TXAudioPlayer;
import com.tencent.rtmp.audio.TXAudioRecorder;
import com.tencent.rtmp.net.NetConfigManager;
import com.tencent.rtmp.stats.PushStats;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.rtmp.video.BeautyRenderer;
import com.tencent.rtmp.video.TXScreenCapture;
import com.tencent.rtmp.video.VideoEncodeTypes;
import com.tencent.rtmp.video.VideoFrameSink;
import com.tencent.rtmp.video.VideoRenderer;
import com.tencent.rtmp.video.VideoSession;
import com.tencent.rtmp.video.VideoSessionManager;

public final class TXLivePublisher
  implements ITXLivePushListener, TXRtmpApi.RtmpDataListener, PublishSession.FrameListener, VideoRenderer.RenderCallback
{
  /**
   * Created lazily by onPcmData for the local merger source; stopAudioPlayer and the non-AEC path
   * of stopAudioCapture stop it and clear it.
   */
  private TXAudioPlayer audioPlayer;
  /**
   * Java recorder, used only when AEC is off and custom-mode flag 1 is clear; pausePublish stops
   * it without clearing it so resumePublish can start the same instance again.
   */
  private TXAudioRecorder audioRecorder;
  /**
   * Taken from the view's beauty surface in startBeautyRenderer and cleared by stopBeautyRenderer;
   * most setters forward to it only while it is non-null.
   */
  private BeautyRenderer beautyRenderer;
  private Context context;
  /**
   * Active config; stays null until setVideoQuality, setPublishConfig, startPreview or
   * startPublish supplies or creates one.
   */
  private TXLivePushConfig config;
  private Handler handler;
  /**
   * Holds the resolution and bitrate recorded at startPublish and setPublishConfig; stopPublish
   * copies them back into config.
   */
  private TXLivePushConfig lastConfig;
  /**
   * Kept here so accessFilterStrength can still read it when no renderer exists yet.
   */
  private float mFilterStrength = 0.5F;
  private Bitmap mWatermark = null;
  /**
   * Registered by startPublish for the server-config action and unregistered by stopPublish;
   * bReceiverRegistered keeps both to a single call.
   */
  private BroadcastReceiver networkConfigReceiver = new ServerConfigReceiver(this);
  private TXLivePusher.VideoCustomProcessListener videoProcessListener;
  private ITXLivePushListener pushListener;
  private PushStats pushStats = new PushStats();
  private boolean publishing;
  /**
   * Created on the first pausePublish with this object as frame listener; resumePublish,
   * startPublish and stopPublish stop it.
   */
  private PublishSession publisher;
  /**
   * 0 means no video source, 1 and 2 are the values startBeautyRenderer returns for hardware and
   * software encoding, and 3 is screen capture set by switchToHardwareEncode.
   */
  private int publishMode = 0;
  /**
   * Snapshot of the config fields at the last setPublishConfig, used there to decide whether
   * preview or audio must restart.
   */
  private PublishState publishState;
  private TXScreenCapture screenCapture;
  private TXCloudVideoView view;
  /**
   * Encoder fed with frames pushed from this class; every start and release happens in
   * synchronized methods.
   */
  private VideoSession videoSession = null;
  /**
   * Cleared under this object's monitor by onVideoFrameDone, which then wakes one thread waiting
   * on this object.
   */
  private boolean waiting = true;
  private String filterPath = null;
  private String motionTemplatePath = null;
  /** The url startPublish registered this object under; stopPublish removes it. */
  private String publishUrl = null;
  /**
   * Copied from config.mVideoResolution by setPublishConfig and passed to encoders as
   * configResolution.
   */
  public int videoResolution = 0;
  /**
   * -1 until setVideoEncoderXMirror is called, then 0 for off and 1 for on; startBeautyRenderer
   * reapplies it to the config.
   */
  private int mirrorMode = -1;
  private int renderRotation = 0;
  private boolean bReceiverRegistered = false;
  /**
   * -1 until setVideoQuality succeeds; quality 4 reads the previous value, and stopPublish resets
   * it.
   */
  private int videoQuality = -1;
  /**
   * Config's pure-audio flag captured at startPublish; while publishing, setPublishConfig and
   * pausePublish force the config back to it.
   */
  private boolean savedPureAudio = false;
  /**
   * Pure-audio flag as it was just before pausePublish, restored by resumePublish and stopPublish.
   */
  private boolean pureAudioBeforePause = false;

  public TXLivePublisher(Context context) {
    super();
    // With a null context, context and handler stay null; several methods post to the handler or
    // use the context without a check, so they need a non-null context here.
    if (context != null) {
      this.context = context.getApplicationContext();
      this.handler = new Handler(this.context.getMainLooper());
      TXRtmpApi.initAudioEngine(this.context);
    }
    this.pushListener = null;
    this.publishing = false;
    // Native temp files go under the external storage root; startPublish sets the same path again.
    TXRtmpApi.setTempPath(Environment.getExternalStorageDirectory().getAbsolutePath());
    NetConfigManager.getInstance().init(context);
    NetConfigManager.getInstance().fetchConfig();
  }

  /**
   * Acts only when a config exists, pure audio is off and hardware acceleration is requested; if
   * the device is not supported it turns acceleration off in the config, logs it and reports push
   * event 1103 with a description bundle through TXRtmpApi.onPushEvent.
   */
  private void checkHardwareWhitelist() {
    if (this.config != null && !this.config.mEnablePureAudioPush && this.config.mHardwareAccel) {
      NetConfigManager.getInstance();
      if (!NetConfigManager.isHardwareEncodeSupported()) {
        this.config.mHardwareAccel = false;
        TXLog.w("TXLivePublisher", "该机型不在白名单中，自动切换视频软编码");
        Bundle bundle = new Bundle();
        bundle.putString("EVT_DESCRIPTION", "硬件加速失败");
        TXRtmpApi.onPushEvent("TXRTMPSDK_PUSHEVENT_SOURCE_OPENCAMERA", true, 1103, bundle);
      }
    }
  }

  /**
   * needRotate selects the pause frame rate (mPauseFps) instead of mVideoFPS, and
   * forceRotateOrientationHorizontal makes the aspect ratio follow mHomeOrientation. With no
   * config, fixed defaults are returned: 368x656 at 700 kbps, 10 fps when needRotate is true,
   * otherwise 20.
   */
  private VideoEncodeTypes.VideoEncodeParams buildEncodeParams(boolean needRotate, boolean forceRotateOrientationHorizontal) {
    if(this.config == null) {
      VideoEncodeTypes.VideoEncodeParams defaultParams = new VideoEncodeTypes.VideoEncodeParams();
      defaultParams.hardwareAccel = false;
      defaultParams.frontCamera = true;
      defaultParams.encoderXMirror = false;
      defaultParams.width = 368;
      defaultParams.height = 656;
      defaultParams.videoBitrate = 700;
      defaultParams.maxVideoBitrate = 700;
      defaultParams.minVideoBitrate = 700;
      defaultParams.gop = 3;
      int fps = 10;
      if(!needRotate) {
        fps = 20;
      }

      defaultParams.fps = fps;
      defaultParams.videoResolution = 0;
      defaultParams.configResolution = 0;
      defaultParams.watermarkX = 0;
      defaultParams.watermarkY = 0;
      defaultParams.beautyLevel = 0;
      defaultParams.whiteningLevel = 0;
      defaultParams.watermark = null;
      defaultParams.captureFlags.frontCamera = true;
      defaultParams.captureFlags.touchFocus = true;
      defaultParams.captureFlags.homeOrientation = 1;
      defaultParams.screenCaptureAutoRotate = true;
      defaultParams.highResolutionCapture = false;
      defaultParams.fixedResolution = false;
      defaultParams.hardEncoderMainProfile = false;
      return defaultParams;
    }

    // Each resolution picks a width and an aspect ratio; height is only used for the orientation
    // comparison below. For example, resolution 5 keeps the initial width 1280 with ratio 16:9,
    // giving 1280x720 after alignment.
    int width = 1280;
    int height = 640;
    int encodeWidth = 480;
    int widthRatio = 9;
    int heightRatio;
    int baseWidthRatio;
    switch(this.config.mVideoResolution) {
      case 1: {
        height = 960;
        width = 540;
        baseWidthRatio = 9;
        heightRatio = 16;
        break;
      }
      case 2: {
        height = 1280;
        width = 720;
        baseWidthRatio = 9;
        heightRatio = 16;
        break;
      }
      case 3: {
        width = 640;
        height = 360;
        heightRatio = 9;
        baseWidthRatio = 16;
        break;
      }
      case 4: {
        width = 960;
        height = 540;
        heightRatio = 9;
        baseWidthRatio = 16;
        break;
      }
      case 5: {
        height = 720;
        heightRatio = 9;
        baseWidthRatio = 16;
        break;
      }
      case 6: {
        height = 480;
        width = 320;
        heightRatio = 9;
        baseWidthRatio = 16;
        break;
      }
      default: {
        width = 360;
        baseWidthRatio = 9;
        heightRatio = 16;
        break;
      }
    }

    // Orientation 0 or 2 forces landscape: the larger side becomes the width and the ratio becomes
    // 16:9. Orientation 1 or 3 forces portrait with 9:16 and the smaller side. For example,
    // resolution 3 (640 wide, 360 high) at orientation 1 uses width 360 and encodes 368x656.
    if(forceRotateOrientationHorizontal) {
      switch(this.config.mHomeOrientation) {
        case 0:
        case 2: {
          if(width < height) {
            width = height;
          }

          heightRatio = 9;
          widthRatio = 16;
          break;
        }
        case 1:
        case 3: {
          if(height < width) {
            width = height;
          }

          heightRatio = 16;
          break;
        }
        default: {
          widthRatio = baseWidthRatio;
          break;
        }
      }
    }
    else {
      widthRatio = baseWidthRatio;
    }

    VideoEncodeTypes.VideoEncodeParams params = new VideoEncodeTypes.VideoEncodeParams();
    // align the width to 16 pixels and derive the height from the aspect ratio
    width += 15;
    // Rounds up to a multiple of 16. For resolution 1, 540+15=555, 555/16=34, 34<<4=544; then
    // (544+8)/9*16=976, giving 544x976. Resolution 0 gives 368x656, matching the no-config
    // defaults.
    int alignedWidth = width / 16 << 4;
    int encodeHeight = (alignedWidth + widthRatio - 1) / widthRatio * heightRatio;
    // Resolution 6 is fixed by orientation: 480x320 for orientation 0 or 2 (encodeWidth keeps its
    // initial 480), 320x480 for 1 or 3, and the computed size for any other value.
    if(this.config.mVideoResolution == 6) {
      switch(this.config.mHomeOrientation) {
        case 0:
        case 2: {
          encodeHeight = 320;
          break;
        }
        case 1:
        case 3: {
          encodeHeight = 480;
          encodeWidth = 320;
          break;
        }
        default: {
          encodeWidth = alignedWidth;
          break;
        }
      }
    }
    else {
      encodeWidth = alignedWidth;
    }

    params.view = this.view;
    params.hardwareAccel = this.config.mHardwareAccel;
    params.frontCamera = this.config.mFrontCamera;
    params.encoderXMirror = this.config.mVideoEncoderXMirror;
    params.width = encodeWidth;
    params.height = encodeHeight;
    int bitrate = this.config.mVideoBitrate;
    params.videoBitrate = bitrate;
    // With auto-adjust on, the encoder may move between mMinVideoBitrate and mMaxVideoBitrate;
    // otherwise both limits are pinned to mVideoBitrate.
    if(this.config.mAutoAdjustBitrate) {
      params.maxVideoBitrate = this.config.mMaxVideoBitrate;
      params.minVideoBitrate = this.config.mMinVideoBitrate;
    }
    else {
      params.maxVideoBitrate = bitrate;
      params.minVideoBitrate = bitrate;
    }

    params.gop = this.config.mVideoEncodeGop;
    params.fps = !needRotate ? this.config.mVideoFPS : this.config.mPauseFps;
    params.videoResolution = this.config.mVideoResolution;
    // Taken from the field set by setPublishConfig, so it can differ from mVideoResolution if the
    // config was changed directly afterwards.
    params.configResolution = this.videoResolution;
    params.watermarkX = this.config.mWatermarkX;
    params.watermarkY = this.config.mWatermarkY;
    params.beautyLevel = this.config.mBeautyLevel;
    params.whiteningLevel = this.config.mWhiteningLevel;
    params.eyeScaleLevel = this.config.mEyeScaleLevel;
    params.faceSlimLevel = this.config.mFaceSlimLevel;
    params.filterPath = this.filterPath;
    params.watermark = this.config.mWatermark;
    params.captureFlags.frontCamera = params.frontCamera;
    params.captureFlags.touchFocus = this.config.mTouchFocus;
    params.captureFlags.homeOrientation = this.config.mHomeOrientation;
    params.screenCaptureAutoRotate = this.config.mEnableScreenCaptureAutoRotate;
    params.highResolutionCapture = this.config.mEnableHighResolutionCapture;
    params.fixedResolution = false;
    // Resolution is fixed when auto-adjust is off or strategy is 2 or 3; strategies 0 and 1 with
    // auto-adjust leave it adjustable.
    if(!this.config.mAutoAdjustBitrate || this.config.mAutoAdjustStrategy == 2 || this.config.mAutoAdjustStrategy == 3) {
      params.fixedResolution = true;
    }

    params.hardEncoderMainProfile = this.config.mEnableVideoHardEncoderMainProfile;
    return params;
  }

  /**
   * Returns the new publishMode: 0 when custom-mode flag 2 is set or config or view is null;
   * otherwise 1 for hardware and 2 for software encoding. An existing renderer is reused rather
   * than fetched again from the view.
   */
  private int startBeautyRenderer() {
    if(this.config == null || (this.config.mCustomModeType & 2) != 2) {
        if (this.config != null && this.view != null) {
            if (this.beautyRenderer == null) {
                this.beautyRenderer = this.view.getBeautySurfaceView();
            }
            this.beautyRenderer.setVideoProcessListener(this.videoProcessListener);
            this.view.setUseBeautyView(true);
            // The mirror choice from setVideoEncoderXMirror overrides the config before the
            // preview task reads it.
            if (this.mirrorMode != -1) {
                this.config.mVideoEncoderXMirror = this.mirrorMode == 1;
            }

            // The preview is set up on the main looper. The task holds the renderer current now, so
            // a later reassignment of the field does not affect it.
            this.handler.post(new PreviewSetupTask(this, this.beautyRenderer));
            if (this.config.mHardwareAccel) {
                return 1;
            }
            return 2;
        }
    }

    return 0;
}
  /**
   * With custom-mode flag 2 set it does nothing. Otherwise the hide task is posted with the
   * current renderer before the field is cleared, so the task still has the renderer. It always
   * returns 0.
   */
  private int stopBeautyRenderer() {
    if(this.config == null || (this.config.mCustomModeType & 2) != 2) {
        if (this.beautyRenderer != null) {
            this.handler.post(new PreviewHideTask(this, this.beautyRenderer));
        }

        this.beautyRenderer = null;
    }

    return 0;
}
  /**
   * Needs a non-null config. A capture is created only when pure audio is off, and an existing one
   * is started again with fresh parameters at the normal frame rate and without orientation
   * forcing.
   */
  private void startScreenCapture() {
    if(this.screenCapture == null) {
      if(!this.config.mEnablePureAudioPush) {
        this.screenCapture = new TXScreenCapture(this.context);
      }
    }

    if(this.screenCapture != null) {
      this.screenCapture.start(this.buildEncodeParams(false, false));
    }
  }

  private void stopScreenCapture() {
    if(this.screenCapture != null) {
      this.screenCapture.stop();
      this.screenCapture = null;
    }
  }

  /**
   * Synchronized with startVideoSession and onBackgroundVideo so a session is not started and
   * released at the same time.
   */
  private synchronized void releaseVideoSession() {
    if(this.videoSession == null) {
      return;
    }
    this.videoSession.stop();
    this.videoSession = null;
  }

  /**
   * Only the camera modes 1 and 2 drop to 0; mode 3 stays, since screen capture does not depend on
   * the view.
   */
  public final int stopPreview() {
    this.stopBeautyRenderer();
    this.view = null;
    if(this.publishMode == 1 || this.publishMode == 2) {
      this.publishMode = 0;
    }

    return 0;
  }

  /**
   * The config flag is flipped as well so that later encoder parameters and restarts match the
   * active camera.
   */
  public final void switchCamera() {
    if(this.beautyRenderer != null) {
      this.beautyRenderer.switchCamera();
    }

    if(this.config != null) {
      this.config.setFrontCamera(!this.config.mFrontCamera);
    }
  }

  public final boolean isPublishing() {
    // True only while both the local flag and the native layer report an active push.
    return this.publishing && TXRtmpApi.isPublishing();
  }

  /**
   * Needs a non-null config; hardware encoding is forced on before the capture builds its
   * parameters.
   */
  public final void switchToHardwareEncode() {
    this.config.mHardwareAccel = true;
    this.startScreenCapture();
    this.publishMode = 3;
  }

  public final void stopHardwareEncode() {
    this.stopScreenCapture();
    // Background mode is cleared only when screen capture was the active source.
    if(this.publishMode == 3) {
      this.publishMode = 0;
      VideoSessionManager.getInstance().setBackgroundMode(false, this);
    }
  }

  /**
   * With AEC on, only the native recorder stops and clearHandle is passed through, so the local
   * player is left running. With AEC off, the Java recorder stops unless custom-mode flag 1 is
   * set, and the player stops in both cases. A null config does nothing.
   */
  private void stopAudioCapture(boolean clearHandle) {
    if(this.config != null) {
      if(!this.config.mEnableAec) {
        if((this.config.mCustomModeType & 1) != 1) {
          if(this.audioRecorder != null) {
            this.audioRecorder.stop();
            this.audioRecorder = null;
          }
        }

        if(this.audioPlayer != null) {
          this.audioPlayer.stop();
          this.audioPlayer = null;
        }

        return;
      }

      TXRtmpApi.stopTraeAudioRecord(clearHandle);
    }
  }

  @Override
  public final void onAacData(String audioSource, byte[] audioData, int pts, int clockSync, long aacTs) {
  }

  /**
   * Receives frames while paused. Pure-audio mode drops them. With hardware acceleration a session
   * is created once using pause parameters but the frame's own size; without a session the frame
   * goes to the native RGBA background path.
   */
  @Override
  public final synchronized void onBackgroundVideo(byte[] data, int width, int height) {
    if(this.config != null) {
      if(this.config.mEnablePureAudioPush) {
        return;
      }
    }

    if(this.config != null) {
      if(this.config.mHardwareAccel) {
        if(this.videoSession == null) {
          this.videoSession = new VideoSession();
          VideoEncodeTypes.VideoEncodeParams params = this.buildEncodeParams(true, false);
          params.width = width;
          params.height = height;
          this.videoSession.start(params);
        }
      }
    }

    if(this.videoSession == null) {
      TXRtmpApi.sendVideoBackgroudWithRBGA(data, width, height);
    }
    else {
      VideoFrameSink frameSink = (VideoFrameSink)this.videoSession.getSource();
      if(frameSink != null) {
        frameSink.sendRgbaFrame(data, width, height);
      }
    }
  }

  @Override
  public final void onVideoData(String audioSource, byte[] yuvBuffer, int width, int height, int videoSource, int viewSurfaceTexture, long videoTs) {
  }

  @Override
  public final void onVideoFrameDone(int dropCount) {
    synchronized (this) {
      this.waiting = false;
      this.notify();
    }
  }

  @Override
  public final void onPcmData(String audioSource,
                              byte[] audioData,
                              int time,
                              int sampleCount,
                              long pcmTs) {
    // Only PCM from the local merger source is played; other sources are ignored.
    if(!audioSource.equalsIgnoreCase("TXRTMPSDK_AUDIO_PCMSOURCE_LOCALMERGER")) {
      return;
    }

    // The player is configured once from the first buffer's time and sampleCount, plus the same 16
    // that startAudioRecorder passes; later buffers with other values do not reconfigure it.
    if(this.audioPlayer == null) {
      this.audioPlayer = new TXAudioPlayer();
      this.audioPlayer.setAudioParam(time, sampleCount, 16);
      this.audioPlayer.start("TXRTMPSDK_AUDIO_PCMSOURCE_LOCALMERGER");
    }

    if(this.audioPlayer != null) {
      this.audioPlayer.play(audioData, pcmTs);
    }
  }

  @Override
  public final void onPushEvent(int event, Bundle params) {
    // Native callbacks are moved to the main looper; handler must be non-null, so the publisher
    // must have been built with a context.
    this.handler.post(new PushEventTask(this, event, params));
  }

  /**
   * Returns -5 with no config, -1 for a resolution outside 0 to 5 (including 6), -4 when the frame
   * is smaller than the resolution, -2 for a short buffer and -3 for an unknown format; otherwise
   * it returns the native result, or 0 when a session took the frame.
   */
  public final int sendCustomYUVFrame(byte[] yuvBuffer, int videoSource, int width, int height) {
    if(this.config == null) {
      return -5;
    }

    int minWidth = 640;
    int minHeight = 360;
    switch(this.config.mVideoResolution) {
      case 0: {
        minWidth = 360;
        minHeight = 640;
        break;
      }
      case 1: {
        minWidth = 540;
        minHeight = 960;
        break;
      }
      case 2: {
        minWidth = 720;
        minHeight = 1280;
        break;
      }
      case 3: {
        break;
      }
      case 4: {
        minWidth = 960;
        minHeight = 540;
        break;
      }
      case 5: {
        minWidth = 1280;
        minHeight = 720;
        break;
      }
      default: {
        TXLog.e("TXLivePublisher", "sendCustomYUVData: invalid video_resolution");
        return -1;
      }
    }

    // Both sides are checked against the configured orientation. For example, resolution 0 needs
    // at least 360 wide and 640 high, so a 640x360 frame returns -4.
    if(minWidth > width || minHeight > height) {
      return -4;
    }

    // In hardware custom-video mode a session is started on the first frame; later frames reuse
    // it, since startVideoSession returns early when one exists.
    if(this.config != null && this.config.mHardwareAccel && (this.config.mCustomModeType & 2) == 2) {
      this.startVideoSession(false, false);
    }

    // Formats 5, 1, 2 and 3 go to the session's frame sink when a session exists, and 0 is
    // returned even if the sink is null. Format 4, or any format with no session, falls through to
    // the native path.
    if(videoSource == 5 || videoSource == 1 || (videoSource == 2 || videoSource == 3)) {
      if(this.videoSession != null) {
        VideoFrameSink frameSink = (VideoFrameSink)this.videoSession.getSource();
        if(frameSink != null) {
          if(videoSource == 5) {
            frameSink.sendRgbaFrame(yuvBuffer, width, height);
          }

          if(videoSource == 1) {
            frameSink.sendYuvFrame(yuvBuffer, width, height);
          }

          if(videoSource == 2) {
            frameSink.sendYuvPlanarFrame(yuvBuffer, width, height);
          }

          if(videoSource == 3) {
            frameSink.sendYuvInterleavedFrame(yuvBuffer, width, height);
          }
        }

        return 0;
      }
    }

    // A 640x360 frame needs at least 640*360*3/2 = 345600 bytes; RGBA frames on this path are
    // checked against the same size.
    if(yuvBuffer.length < width * height * 3 / 2) {
      TXLog.e("TXLivePublisher", "sendCustomYUVData: invalid yuvBuffer");
      return -2;
    }

    // Only formats 1 to 5 reach the native encoder.
    if(videoSource <= 0 || videoSource > 5) {
      TXLog.e("TXLivePublisher", "Unkown video format :" + videoSource);
      return -3;
    }

    return TXRtmpApi.sendVideoWithYUV(yuvBuffer, videoSource, width, height, true);
  }

  @Override
  public final void onNetStatus(Bundle params) {
    // Posted to the main looper like onPushEvent, so the handler must exist.
    this.handler.post(new NetStatusTask(this, params));
  }

  /**
   * Keeps at most one session, and an existing one is reused rather than restarted. In pure-audio
   * mode an existing session is stopped instead, and none is started.
   */
  private synchronized void startVideoSession(boolean rotate, boolean useHomeOrientation) {
    if(this.config != null) {
      if(this.config.mEnablePureAudioPush) {
        if(this.videoSession != null) {
          this.videoSession.stop();
          this.videoSession = null;
        }
        return;
      }
    }

    if(this.videoSession != null) {
      return;
    }
    this.videoSession = new VideoSession();
    this.videoSession.start(this.buildEncodeParams(rotate, useHomeOrientation));
  }

  public final TXLivePushConfig getPublishConfig() {
    // Returns the live object; fields changed on it directly are only compared with publishState
    // at the next setPublishConfig.
    return this.config;
  }

  public final void setPushListener(ITXLivePushListener listener) {
    // With a handler, the field is set later on the main looper by ListenerNotifyTask, while the
    // native listener below is switched at once.
    if(this.handler != null) {
      this.handler.post(new ListenerNotifyTask(this, listener));
    } else {
        this.pushListener = listener;
    }
     // The native layer reports to this object, which forwards events on the main looper; a null
     // listener detaches it from the native layer.
     if(listener != null) {
      TXRtmpApi.setPushListener(this);
    }
    else {
        TXRtmpApi.setPushListener(null);
    }
  }

  public static void setBGMNotify(TXLivePusher.OnBGMNotify listener) {
    TXRtmpApi.setBGMNotify(listener);
  }

  /**
   * Only acts while isPublishing is true. config must be non-null, because it is read before the
   * null checks below.
   */
  public final void pausePublish() {
    if(!this.isPublishing()) {
      TXLog.w("TXLivePublisher", "pausePublish when is not publishing");
      return;
    }

    if(this.publisher == null) {
      this.publisher = new PublishSession(this.context);
      this.publisher.setFrameListener(this);
    }

    if(this.publisher != null) {
      // The current pure-audio flag is saved for resumePublish, and the config gets the value
      // captured at startPublish before the pause session receives it.
      this.pureAudioBeforePause = this.config.mEnablePureAudioPush;
      this.config.enablePureAudioPush(this.savedPureAudio);
      this.publisher.setConfig(this.config);
      this.publisher.start(new VideoSessionReleaseTask(this));
    }

    // Flag 2 pauses audio: the Java recorder is stopped but kept, or the native recorder is
    // stopped without clearing its handle, and the local player is released.
    if(this.config != null && (this.config.mPauseFlag & 2) == 2) {
      if(!this.config.mEnableAec) {
        if(this.audioRecorder != null) {
          this.audioRecorder.stop();
        }
      }
      else {
        TXRtmpApi.stopTraeAudioRecord(false);
      }

      TXRtmpApi.OnAudioControl(1, 2);
      this.stopAudioPlayer();
    }

    // Flag 1 pauses video. Mode 2 only stops the preview renderer. Mode 1 also starts a session at
    // the pause frame rate with orientation forcing. Mode 3 enters background mode, stops screen
    // capture and starts a session without orientation forcing.
    if(this.config != null && (this.config.mPauseFlag & 1) == 1) {
      if(this.publishMode == 2) {
        this.stopBeautyRenderer();
      }

      if(this.publishMode == 1) {
        this.stopBeautyRenderer();
        this.startVideoSession(true, true);
      }

      if(this.publishMode == 3) {
        VideoSessionManager.getInstance().setBackgroundMode(true, this);
        this.stopScreenCapture();
        this.startVideoSession(true, false);
      }
    }
  }

  /**
   * Undoes pausePublish in the same order: pause session, audio, then video. Like pausePublish, it
   * does nothing unless publishing.
   */
  public final void resumePublish() {
    if(!this.isPublishing()) {
      TXLog.w("TXLivePublisher", "resumePublish when is not publishing");
      return;
    }

    if(this.publisher != null) {
      this.publisher.stop();
      this.config.enablePureAudioPush(this.pureAudioBeforePause);
    }

    if(this.config != null && (this.config.mPauseFlag & 2) == 2) {
      if(!this.config.mEnableAec) {
        if(this.audioRecorder != null) {
          this.audioRecorder.start();
        }
      }
      else {
        TXRtmpApi.startTraeAudioRecord();
      }

      TXRtmpApi.OnAudioControl(1, 3);
    }

    // The pause session is released first so only one video source feeds the encoder. Modes 1 and
    // 2 fetch the renderer from the view again; if stopPreview cleared the view, nothing restarts
    // and publishMode keeps its value.
    if(this.config != null && (this.config.mPauseFlag & 1) == 1) {
      this.releaseVideoSession();
      if(this.publishMode == 2) {
        this.startBeautyRenderer();
      }

      if(this.publishMode == 1) {
        this.startBeautyRenderer();
      }

      if(this.publishMode == 3) {
        this.startScreenCapture();
        VideoSessionManager.getInstance().setBackgroundMode(false, this);
      }
    }
  }

  public final void setWatermark(Bitmap watermark) {
    // Kept in the field so accessWatermark can hand it to a renderer started later.
    this.mWatermark = watermark;
    if(this.beautyRenderer != null) {
      this.beautyRenderer.setWatermark(watermark);
    }
}

  public final void setFilter(String shortVideoPath) {
    // The path is read by buildEncodeParams; the static update runs only when a renderer exists.
    this.filterPath = shortVideoPath;
    if(this.beautyRenderer != null) {
      BeautyRenderer.updateFilter();
    }

  }

  public final void setFaceSlimLevel(int level) {
    // Stored in the config so later encoder parameters carry it even when no renderer is active.
    if(this.config != null) {
      this.config.setFaceSlimLevel(level);
    }

    if(this.beautyRenderer != null) {
      BeautyRenderer.updateFaceSlimLevel();
    }
  }

  /**
   * A config is created if needed, with encoder mirroring set to match the front-camera flag.
   * Frame rate defaults to 15 before each quality adjusts it. An invalid quality logs and returns
   * before videoQuality changes or the config is applied.
   */
  public final void setVideoQuality(int quality) {
    boolean lowLatency;
    if(this.config == null) {
      this.config = new TXLivePushConfig();
      this.config.mVideoEncoderXMirror = this.config.mFrontCamera;
    }

    this.config.setVideoFPS(15);
    switch(quality) {
      case 1: {
        this.config.enableAEC(false);
        this.config.setHardwareAcceleration(false);
        this.config.setVideoResolution(0);
        this.config.setAutoAdjustBitrate(true);
        this.config.setAutoAdjustStrategy(0);
        this.config.setMinVideoBitrate(400);
        this.config.setMaxVideoBitrate(800);
        this.config.setVideoFPS(20);
        lowLatency = false;
        break;
      }
      case 2: {
        this.config.enableAEC(false);
        this.config.setHardwareAcceleration(false);
        this.config.setVideoResolution(1);
        this.config.setAutoAdjustBitrate(false);
        this.config.setVideoBitrate(1200);
        lowLatency = false;
        break;
      }
      case 3: {
        this.config.enableAEC(false);
        this.config.setHardwareAcceleration(true);
        this.config.setVideoResolution(2);
        this.config.setAutoAdjustBitrate(false);
        this.config.setVideoBitrate(1800);
        lowLatency = false;
        break;
      }
      // Quality 4 turns on AEC and low latency on top of the previous quality: after 1 it matches
      // 1 but uses strategy 2, after 3 it matches 3, and otherwise it matches 2 with hardware
      // encoding.
      case 4: {
        if(this.videoQuality == 1) {
          this.config.enableAEC(true);
          this.config.setHardwareAcceleration(false);
          this.config.setVideoResolution(0);
          this.config.setAutoAdjustBitrate(true);
          this.config.setAutoAdjustStrategy(2);
          this.config.setMinVideoBitrate(400);
          this.config.setMaxVideoBitrate(800);
        }
        else {
          if(this.videoQuality == 3) {
            this.config.enableAEC(true);
            this.config.setHardwareAcceleration(true);
            this.config.setVideoResolution(2);
            this.config.setAutoAdjustBitrate(false);
            this.config.setVideoBitrate(1800);
          } else {
            this.config.enableAEC(true);
            this.config.setHardwareAcceleration(true);
            this.config.setVideoResolution(1);
            this.config.setAutoAdjustBitrate(false);
            this.config.setVideoBitrate(1200);
          }
        }

        this.config.enableVideoHardEncoderMainProfile(false);
        lowLatency = true;
        break;
      }
      // Resolution 6 makes buildEncodeParams encode 480x320 or 320x480 depending on orientation.
      case 5: {
        this.config.enableAEC(true);
        this.config.setHardwareAcceleration(true);
        this.config.setVideoResolution(6);
        this.config.setAutoAdjustBitrate(false);
        this.config.setVideoBitrate(350);
        this.config.setVideoFPS(15);
        this.config.enableVideoHardEncoderMainProfile(false);
        lowLatency = true;
        break;
      }
      default: {
        TXLog.e("TXLivePublisher", "setVideoPushQuality: invalid quality " + quality);
        return;
      }
    }

    // setPublishConfig then applies the config and forces a 48000 sample rate whenever AEC is on.
    // For example, quality 4 after quality 1 yields auto bitrate 400 to 800 with strategy 2, so
    // buildEncodeParams marks the resolution fixed.
    this.videoQuality = quality;
    TXRtmpApi.enableLinkMicState(true, null, lowLatency);
    this.setPublishConfig(this.config);
}

  private void startAudioCapture() {
    if(this.config != null) {
      // With AEC, the native recorder starts only if record permission is granted for the sample
      // rate; with custom-mode flag 1 set and AEC off, nothing is started.
      if(this.config.mEnableAec) {
        if(TXAudioRecorder.checkPermission(this.config.mAudioSample)) {
          TXRtmpApi.startTraeAudioRecord();
        }
        else {
          return;
        }
      } else if((this.config.mCustomModeType & 1) != 1) {
        // Nothing starts without record permission. With a handler, AudioRecorderStartTask is posted after
        // 500 ms; without one, the recorder starts at once.
        if(TXAudioRecorder.checkPermission(this.config.mAudioSample)) {
          if(this.handler != null) {
            this.handler.postDelayed(new AudioRecorderStartTask(this), 500);
          }
          else {
            this.startAudioRecorder();
          }
        }

        return;
      }
    }
  }

  /**
   * Needs a non-null config. The recorder is created once with the config's sample rate, 1 and 16;
   * a recorder that already exists is started again with its original settings.
   */
  private void startAudioRecorder() {
    if(this.audioRecorder == null) {
      this.audioRecorder = new TXAudioRecorder();
      this.audioRecorder.setAudioParam(this.config.mAudioSample, 1, 16);
    }

    if(this.audioRecorder != null) {
        this.audioRecorder.start();
    }
  }

  public final void stopAudioPlayer() {
    if(this.audioPlayer != null) {
      this.audioPlayer.stop();
      this.audioPlayer = null;
    }
  }

  public final void setRenderRotation(int rotation) {
    // Stored so startPreview applies it to a view given later.
    this.renderRotation = rotation;
    if(this.view != null) {
      this.view.setRenderRotation(rotation);
    }
  }

  public final void setBeautyLevel(float beauty) {
    // Not stored in the config, so a value set before a renderer exists is not applied later.
    if(this.beautyRenderer != null) {
      this.beautyRenderer.setBeautyLevel(beauty);
    }
  }

  public final void setBeautyParams(int beauty, int whitening) {
    // Stored in the config and, if a renderer is live, applied to it at once.
    if(this.config != null) {
      this.config.setBeautyFilter(beauty, whitening);
    }

    if(this.beautyRenderer != null) {
      this.beautyRenderer.setBeautyDepth(beauty);
      this.beautyRenderer.setWhitening(whitening);
    }
  }

  public final void setMotionTemplate(String fromPic) {
    // Stored in the field; the static update runs only when a renderer exists.
    this.motionTemplatePath = fromPic;
    if(this.beautyRenderer != null) {
      BeautyRenderer.updateMotionTemplate();
    }

  }

  public final void setVideoProcessListener(TXLivePusher.VideoCustomProcessListener listener) {
    // Kept so startBeautyRenderer can attach it to a renderer obtained later.
    this.videoProcessListener = listener;
    if(this.beautyRenderer != null) {
      this.beautyRenderer.setVideoProcessListener(listener);
    }
}

  public final void setFilterStrength(float strength) {
    // Kept so accessFilterStrength still returns it when no renderer exists yet.
    this.mFilterStrength = strength;
    if(this.beautyRenderer != null) {
      this.beautyRenderer.setFilterStrength(strength);
    }
}

  public final void setEyeScaleLevel(int level) {
    // Stored in the config so encoder parameters built later carry it.
    if(this.config != null) {
      this.config.setEyeScaleLevel(level);
    }

    if(this.beautyRenderer != null) {
      BeautyRenderer.updateEyeScaleLevel();
    }

  }

  public final boolean setZoomLevel(int level) {
    // False unless a renderer exists and its camera is open; otherwise it returns the renderer's
    // result.
    return this.beautyRenderer == null || !this.beautyRenderer.isCameraOpen() ? false : this.beautyRenderer.setZoom(level);
  }

  public final boolean setFlashEnabled(boolean enabled) {
    // False when no renderer exists.
    return this.beautyRenderer == null ? false : this.beautyRenderer.setFlashEnabled(enabled);
  }

  /**
   * The choice is always remembered in mirrorMode, but true is returned only when a config exists
   * to take it.
   */
  public final boolean setVideoEncoderXMirror(boolean enabled) {
    boolean result = false;
    this.mirrorMode = !enabled?0:1;
    if(this.config != null) {
      result = true;
      this.config.setVideoEncoderXMirror(enabled);
      if(this.beautyRenderer != null) {
        this.beautyRenderer.setEncoderXMirror(enabled);
      }
    }

    return result;
  }

  /**
   * 0 when there is no renderer or its camera is closed.
   */
  public final int getMaxZoom() {
    int result;
    if(this.beautyRenderer == null) {
      result = 0;
    }
    else if(!this.beautyRenderer.isCameraOpen()) {
      result = 0;
    }
    else {
      result = this.beautyRenderer.getMaxZoom();
    }

    return result;
  }

  public final void setMute(boolean mute) {
    // Both recorders are muted, since either one may be capturing depending on AEC.
    if(this.audioRecorder != null) {
      this.audioRecorder.setMute(mute);
    }

    TXRtmpApi.setTraeMute(mute);
  }

  public static void setReverbType(int type) {
    // Types 0 to 6 are accepted; anything else is logged and ignored. Both audio paths get the
    // type.
    if(type < 0 || type > 6) {
      TXLog.e("TXLivePublisher", "setReverb with invalid type : " + type);
      return;
    }

    TXRtmpApi.setReverb(type);
    TXRtmpApi.setTraeReverb(type);
}

  public static void sendPcmAudio(byte[] data) {
    // Static, so the data goes straight to the native layer without checking any publisher state.
    TXRtmpApi.sendAudioWithPCM(data, false, true);
  }

  /**
   * config must be non-null: only the logging is guarded, and mEnableAec is read unconditionally.
   * The config is applied in order: audio path, stored values, whitelist, then video restart or
   * live update, native config, and the publishState snapshot last.
   */
  public final void setPublishConfig(TXLivePushConfig config) {
    if(config != null) {
      TXLog.i("TXLivePublisher", "config.mVideoResolution=" + config.mVideoResolution);
      this.videoResolution = config.mVideoResolution;
    }

    boolean enableAec = config.mEnableAec;
    if(enableAec) {
      config.mAudioSample = 48000;
    }

    // While publishing, switching AEC relative to the last snapshot moves capture to the other
    // recorder. The old config is first set back to the old flag so stopAudioCapture takes the old
    // path; then the new config starts the new one. For example, false to true stops the Java
    // recorder and player and starts the native recorder.
    if(this.publishing) {
      boolean lastEnableAec = this.publishState != null ? this.publishState.enableAec : false;
      if(lastEnableAec != enableAec) {
        this.config.mEnableAec = lastEnableAec;
        this.stopAudioCapture(true);
        this.config = config;
        this.config.mEnableAec = enableAec;
        this.startAudioCapture();
      }
    }

    // Pure-audio mode cannot change during a push; it is forced back to the value captured at
    // startPublish.
    if(this.publishing) {
      config.mEnablePureAudioPush = this.savedPureAudio;
    }

    this.config = config;
    if(this.lastConfig == null) {
      this.lastConfig = new TXLivePushConfig();
    }

    this.lastConfig.mVideoResolution = this.config.mVideoResolution;
    this.lastConfig.mVideoBitrate = this.config.mVideoBitrate;
    // A zero sample rate is replaced with 48000.
    if(this.config != null && this.config.mAudioSample == 0) {
      this.config.mAudioSample = 48000;
    }

    // While publishing, the device check may switch hardware acceleration off before the
    // comparisons below.
    if(this.publishing) {
      this.checkHardwareWhitelist();
    }

    // A restart is needed when orientation, resolution, touch focus or frame rate differ from the
    // last snapshot; the first call never restarts because there is no snapshot yet. For example,
    // changing fps from 15 to 20 with a view set calls stopPreview and then startPreview on the
    // same view.
    boolean needRestart = this.publishState != null && (this.publishState.homeOrientation != config.mHomeOrientation || (this.publishState.videoResolution != config.mVideoResolution || (this.publishState.touchFocus != config.mTouchFocus || this.publishState.videoFPS != config.mVideoFPS))) ?
        true : false;
    TXCloudVideoView previewView = this.view;
    if(needRestart && previewView != null) {
      this.stopPreview();
      this.startPreview(previewView);
    } else {
        // Also reached when a restart is needed but no view is set. A change only in hardware
        // acceleration updates the live renderer in place, keeping its fixed-resolution setting,
        // and switches publishMode to 1 or 2.
        if (this.publishState != null && this.publishState.hardwareAccel != config.mHardwareAccel && this.beautyRenderer != null) {
            VideoEncodeTypes.VideoEncodeParams params = this.buildEncodeParams(false, false);
            params.fixedResolution = this.beautyRenderer.isFixedResolution();
            params.hardwareAccel = config.mHardwareAccel;
            this.beautyRenderer.updateEncodeParams(params);
            this.publishMode = !this.config.mHardwareAccel ? 2 : 1;
        }
    }

    // After a restart, screen capture is started again with new parameters. A session is released
    // if hardware acceleration is off; otherwise it is started again, with custom-mode parameters
    // or with pause parameters plus orientation forcing outside mode 3.
    if (needRestart && this.config != null && !this.config.mEnablePureAudioPush) {
        if (this.screenCapture != null) {
            this.startScreenCapture();
        }

        if (this.videoSession != null) {
            if (!this.config.mHardwareAccel) {
                this.releaseVideoSession();
            } else if (this.config != null && (this.config.mCustomModeType & 2) == 2) {
                this.videoSession.start(this.buildEncodeParams(false, false));
            } else {
                this.videoSession.start(this.buildEncodeParams(true, this.publishMode != 3));
            }
        }
    } else {
        if (this.config != null && this.screenCapture != null) {
            this.screenCapture.setVideoBitrate(this.config.mVideoBitrate);
            if (this.config.mAutoAdjustBitrate) {
                this.screenCapture.setBitrateRange(this.config.mMinVideoBitrate, this.config.mMaxVideoBitrate);
            } else {
                this.screenCapture.setBitrateRange(this.config.mVideoBitrate, this.config.mVideoBitrate);
            }

            this.screenCapture.setVideoFPS(this.config.mVideoFPS);
        }

        if (this.beautyRenderer != null) {
            this.beautyRenderer.setVideoBitrate(this.config.mVideoBitrate);
            if (this.config.mAutoAdjustBitrate) {
                this.beautyRenderer.setBitrateRange(this.config.mMinVideoBitrate, this.config.mMaxVideoBitrate);
            } else {
                this.beautyRenderer.setBitrateRange(this.config.mVideoBitrate, this.config.mVideoBitrate);
            }

            this.beautyRenderer.setVideoFPS(this.config.mVideoFPS);
        }

        if (this.videoSession != null) {
            this.videoSession.setVideoBitrate(this.config.mVideoBitrate);
            if (this.config.mAutoAdjustBitrate) {
                this.videoSession.setBitrateRange(this.config.mMinVideoBitrate, this.config.mMaxVideoBitrate);
            } else {
                this.videoSession.setBitrateRange(this.config.mVideoBitrate, this.config.mVideoBitrate);
            }

            this.videoSession.setVideoFPS(this.config.mVideoFPS);
        }
    }

    // The snapshot is taken after the native config is set, so the next call compares against what
    // was applied.
    TXRtmpApi.setPublishConfig(this.config);
    if (this.publishState == null) {
        this.publishState = new PublishState((byte) 0);
    }

    this.publishState.homeOrientation = this.config.mHomeOrientation;
    this.publishState.touchFocus = this.config.mTouchFocus;
    this.publishState.videoFPS = this.config.mVideoFPS;
    this.publishState.videoResolution = this.config.mVideoResolution;
    this.publishState.hardwareAccel = this.config.mHardwareAccel;
    this.publishState.enableAec = this.config.mEnableAec;
}

  /**
   * Needs a non-null context. An empty url clears the flag and returns -1 before any config is
   * touched; a url of only spaces passes that check and is trimmed afterwards. Any other url
   * returns 0.
   */
  public final int startPublish(String tag) {
    TXRtmpApi.initCrashReport(this.context);
      NetConfigManager.getInstance().fetchConfig();
      this.publishing = true;
      if (TextUtils.isEmpty(tag)) {
          this.publishing = false;
          return -1;
      }

      this.ensureConfig();
      // Captured before pausePublish can change it; setPublishConfig and pausePublish force the
      // config back to this value while publishing.
      this.savedPureAudio = this.config.mEnablePureAudioPush;
      if (this.config != null) {
          TXLog.e("TXLivePublisher", "*********************************************************************************************");
          TXLog.e("TXLivePublisher", "***************************                  TXLivePushConfig        ************************");
          TXLog.e("TXLivePublisher", "*********************************************************************************************");
          TXLog.e("TXLivePublisher", "***************************           customModeType : " + this.config.mCustomModeType);
          TXLog.e("TXLivePublisher", "***************************              beautyLevel : " + this.config.mBeautyLevel);
          TXLog.e("TXLivePublisher", "***************************           whiteningLevel : " + this.config.mWhiteningLevel);
          TXLog.e("TXLivePublisher", "***************************          homeOrientation : " + this.config.mHomeOrientation);
          TXLog.e("TXLivePublisher", "***************************                 videoFPS : " + this.config.mVideoFPS);
          TXLog.e("TXLivePublisher", "***************************          videoResolution : " + this.config.mVideoResolution);
          TXLog.e("TXLivePublisher", "***************************          videoBitrateMax : " + this.config.mMaxVideoBitrate);
          TXLog.e("TXLivePublisher", "***************************          videoBitrateMin : " + this.config.mMinVideoBitrate);
          TXLog.e("TXLivePublisher", "***************************             videoBitrate : " + this.config.mVideoBitrate);
          TXLog.e("TXLivePublisher", "***************************           videoEncodeGop : " + this.config.mVideoEncodeGop);
          TXLog.e("TXLivePublisher", "***************************          audioSampleRate : " + this.config.mAudioSample);
          TXLog.e("TXLivePublisher", "***************************           mAudioChannels : " + this.config.mAudioChannels);
          TXLog.e("TXLivePublisher", "***************************              frontCamera : " + this.config.mFrontCamera);
          TXLog.e("TXLivePublisher", "***************************        connectRetryCount : " + this.config.mConnectRetryCount);
          TXLog.e("TXLivePublisher", "***************************     connectRetryInterval : " + this.config.mConnectRetryInterval);
          TXLog.e("TXLivePublisher", "***************************                enableANS : " + this.config.mEnableANS);
          TXLog.e("TXLivePublisher", "***************************                pauseTime : " + this.config.mPauseTime);
          TXLog.e("TXLivePublisher", "***************************                 pauseFps : " + this.config.mPauseFps);
          TXLog.e("TXLivePublisher", "***************************            hardwareAccel : " + this.config.mHardwareAccel);
          TXLog.e("TXLivePublisher", "***************************        enableAutoBitrate : " + this.config.mAutoAdjustBitrate);
          TXLog.e("TXLivePublisher", "***************************       autoAdjustStrategy : " + this.config.mAutoAdjustStrategy);
          TXLog.e("TXLivePublisher", "***************************               touchFocus : " + this.config.mTouchFocus);
          TXLog.e("TXLivePublisher", "***************************    highResolutionCapture : " + this.config.mEnableHighResolutionCapture);
          TXLog.e("TXLivePublisher", "*********************************************************************************************");
      }

      // Native config, device info, the merger listener and audio capture are all set up before
      // the url listener is added and the push starts.
      tag = tag.trim();
      TXRtmpApi.setPublishConfig(this.config);
      TXRtmpApi.setTempPath(Environment.getExternalStorageDirectory().getAbsolutePath());
      TXRtmpApi.setDeviceInfo(tag, this.context);
      TXRtmpApi.addRtmpDataListener("TXRTMPSDK_AUDIO_PCMSOURCE_LOCALMERGER", this);
      this.startAudioCapture();
      TXLog.d("TXLivePublisher", "===========================================================================================================================================================");
      TXLog.d("TXLivePublisher", "===========================================================================================================================================================");
      TXLog.d("TXLivePublisher", "=====  StartPublish url = " + tag + "    ======");
      TXLog.d("TXLivePublisher", "===========================================================================================================================================================");
      TXLog.d("TXLivePublisher", "===========================================================================================================================================================");
      TXRtmpApi.addRtmpDataListener(tag, this);
      this.publishUrl = tag;
      TXRtmpApi.startPublishRtmp(tag);
      // A pause session left from earlier is stopped, so the new push starts with live sources.
      if (this.publisher != null) {
          this.publisher.stop();
      }

      IntentFilter filter = new IntentFilter();
      filter.addAction("com.tencent.rtmp.net.serverconfig.get");
      // The receiver is registered once per push; stopPublish resets the guard.
      if (!this.bReceiverRegistered) {
          this.context.registerReceiver(this.networkConfigReceiver, filter);
          this.bReceiverRegistered = true;
      }

      if (this.lastConfig == null) {
          this.lastConfig = new TXLivePushConfig();
      }

      // Recorded so stopPublish can put these two values back into the config.
      this.lastConfig.mVideoResolution = this.config.mVideoResolution;
      this.lastConfig.mVideoBitrate = this.config.mVideoBitrate;
      return 0;
  }

  private void ensureConfig() {
    // Creates a default config if needed and then applies the device check, which may turn
    // hardware acceleration off.
    if(this.config == null) {
      this.config = new TXLivePushConfig();
    }

    this.checkHardwareWhitelist();
}

  public final int stopPublish() {
      // The native push and the url and merger listeners are removed before audio capture stops.
      TXRtmpApi.stopPublishRtmp();
      if (this.publishUrl != null) {
          TXRtmpApi.delRtmpDataListener(this.publishUrl);
          this.publishUrl = null;
      }
      TXRtmpApi.delRtmpDataListener("TXRTMPSDK_AUDIO_PCMSOURCE_LOCALMERGER");
      this.stopAudioCapture(false);
      // Cleared before the video teardown below, so isPublishing reports false from here on.
      this.publishing = false;

        // The pause session is stopped and the pure-audio flag restored; any exception is printed
        // and teardown continues.
        try {
            if (this.publisher != null) {
                this.publisher.stop();
                this.config.enablePureAudioPush(this.pureAudioBeforePause);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // Screen capture, the session and the local player are released whatever mode was active.
        this.stopHardwareEncode();
        this.releaseVideoSession();
        this.stopAudioPlayer();
        if (this.bReceiverRegistered) {
            this.bReceiverRegistered = false;
            this.context.unregisterReceiver(this.networkConfigReceiver);
        }

        TXRtmpApi.setBGMNotify(null);
        // Puts back the resolution and bitrate recorded at the last startPublish or
        // setPublishConfig.
        if (this.lastConfig != null && this.config != null) {
            this.config.mVideoResolution = this.lastConfig.mVideoResolution;
            this.config.mVideoBitrate = this.lastConfig.mVideoBitrate;
        }

        // Reset so a later quality 4 uses its default variant rather than the previous quality.
        this.videoQuality = -1;
        return 0;
  }

  /**
   * view must be non-null. Pure-audio mode refuses to preview. The returned mode replaces any
   * earlier publishMode, including 3, and is 0 when custom-mode flag 2 is set.
   */
  public final void startPreview(TXCloudVideoView view) {
      this.ensureConfig();
      if (this.config.mEnablePureAudioPush) {
          TXLog.e("TXLivePublisher", "enable pure audio push , so can not start preview!");
          return;
      }

      this.view = view;
      view.setRenderRotation(this.renderRotation);
      this.publishMode = this.startBeautyRenderer();
  }

  /**
   * These static methods let code that holds a publisher reference call its private methods and
   * read or replace its private fields.
   */
  public static void callCheckHardwareWhitelist(TXLivePublisher publisher) {
    publisher.checkHardwareWhitelist();
  }

  public static void callStartAudioRecorder(TXLivePublisher publisher) {
    publisher.startAudioRecorder();
  }

  public static VideoEncodeTypes.VideoEncodeParams callBuildEncodeParams(TXLivePublisher publisher, boolean needRotate, boolean forceRotateOrientationHorizontal) {
    return publisher.buildEncodeParams(needRotate, forceRotateOrientationHorizontal);
  }

  public static Bitmap accessWatermark(TXLivePublisher t) {
    return t.mWatermark;
  }

  /**
   * Replaces the field and returns the same renderer.
   */
  public static BeautyRenderer assignBeautyRenderer(TXLivePublisher publisher, BeautyRenderer beautyRenderer) {
    publisher.beautyRenderer = beautyRenderer;
    return beautyRenderer;
  }

  public static float accessFilterStrength(TXLivePublisher t) {
    return t.mFilterStrength;
  }

  public static boolean accessPublishing(TXLivePublisher t) {
    return t.publishing;
  }

  public static TXLivePushConfig accessConfig(TXLivePublisher t) {
    return t.config;
  }

  public static TXScreenCapture accessScreenCapture(TXLivePublisher t) {
    return t.screenCapture;
  }

  public static BeautyRenderer accessBeautyRenderer(TXLivePublisher t) {
    return t.beautyRenderer;
  }

  public static int callStopBeautyRenderer(TXLivePublisher t) {
    return t.stopBeautyRenderer();
  }

  public static TXCloudVideoView accessView(TXLivePublisher t) {
    return t.view;
  }

  public static int accessMirrorMode(TXLivePublisher t) {
    return t.mirrorMode;
  }

   /**
    * Replaces the listener and returns it.
    */
   public static ITXLivePushListener assignPushListener(TXLivePublisher publisher, ITXLivePushListener listener) {
     publisher.pushListener = listener;
     return listener;
  }

  public static Handler accessHandler(TXLivePublisher t) {
    return t.handler;
  }

  public static VideoSession accessVideoSession(TXLivePublisher t) {
    return t.videoSession;
  }

  public static int accessPublishMode(TXLivePublisher t) {
    return t.publishMode;
  }

  public static ITXLivePushListener accessPushListener(TXLivePublisher t) {
    return t.pushListener;
  }

  /**
   * Clears only the local flag, so isPublishing becomes false even if the native push continues;
   * it always returns false.
   */
  public static boolean clearPublishing(TXLivePublisher t) {
    t.publishing = false;
    return false;
}

  public static PushStats accessPushStats(TXLivePublisher t) {
    return t.pushStats;
  }

  public static void callReleaseVideoSession(TXLivePublisher publisher) {
    publisher.releaseVideoSession();
  }

  /**
   * Config values recorded by setPublishConfig, used to detect changes that need a preview restart
   * or an audio switch.
   */
  public final class PublishState {
    public boolean enableAec;
    public boolean hardwareAccel;
    public int homeOrientation;
    public int videoFPS;
    public boolean touchFocus;
    public int videoResolution;

    private PublishState() {
    }

    /**
     * The byte argument is ignored; this public constructor only forwards to the private one.
     */
    public PublishState(byte b) {
      this();
    }
}
}
