package com.tencent.rtmp;

import static com.tencent.rtmp.TXLivePublisher.getBeautyRendererOf;
import static com.tencent.rtmp.TXLivePublisher.getConfigOf;
import static com.tencent.rtmp.TXLivePublisher.getHandlerOf;
import static com.tencent.rtmp.TXLivePublisher.getPreviewViewOf;
import static com.tencent.rtmp.TXLivePublisher.getPublishModeOf;
import static com.tencent.rtmp.TXLivePublisher.getPublishingOf;
import static com.tencent.rtmp.TXLivePublisher.getPushListenerOf;
import static com.tencent.rtmp.TXLivePublisher.getScreenCaptureOf;
import static com.tencent.rtmp.TXLivePublisher.getVideoEncoderXMirrorOf;
import static com.tencent.rtmp.TXLivePublisher.getVideoSessionOf;
import static com.tencent.rtmp.TXLivePublisher.setBeautyRendererOf;
import static com.tencent.rtmp.TXLivePublisher.stopBeautyRendererOf;
import static com.tencent.rtmp.TXLivePublisher.stopPublishingOf;

import android.os.Bundle;

import com.tencent.rtmp.video.BeautyRenderer;
import com.tencent.rtmp.video.VideoEncodeTypes.VideoEncodeParams;

/**
 * Handles one push event. It adjusts the active encoder, then forwards the event to the push
 * listener when one is set.
 */
public final class PushEventTask implements Runnable {
	public final TXLivePublisher owner;
	public final int eventCode;
	public final Bundle params;

	public PushEventTask(TXLivePublisher owner, int eventCode, Bundle params) {
		this.owner = owner;
		this.eventCode = eventCode;
		this.params = params;
	}

	public final void run() {
		// For 1005, EVT_PARAM1 is the bitrate (0 if missing) and EVT_PARAM2 the resolution. A
		// missing or negative resolution returns early, so the listener never hears this event.
		if (eventCode == 1005 && getPublishingOf(owner)) {
			int new_bitrate = params.getInt("EVT_PARAM1", 0);
			int new_resolution = params.getInt("EVT_PARAM2", -1);
			if (new_resolution < 0) {
				return;
			}

			if (getConfigOf(owner) != null) {
				getConfigOf(owner).mVideoResolution = new_resolution;
			}
			if (getConfigOf(owner) != null) {
				getConfigOf(owner).mVideoBitrate = new_bitrate;
			}

			// Only one source is reconfigured, checked in this order: screen capture, then beauty
			// renderer, then video session.
			if (getScreenCaptureOf(owner) != null) {
				VideoEncodeParams _params = TXLivePublisher.buildEncodeParamsOf(owner, false, false);
				// Keeps the encoder's current hardware or software choice instead of taking it
				// from the config.
				_params.hardwareAcceleration = getScreenCaptureOf(owner).isHardwareEncoding();

				getScreenCaptureOf(owner).setEncodeParams(_params);
				TXLog.w("TXLivePublisher", "switch mScreenCapture resolution to " + new_resolution + ",bitrate to " + new_bitrate);
			} else if (getBeautyRendererOf(owner) != null && getConfigOf(owner) != null) {
				// The renderer is stopped before reuse. If stopping cleared it, a new one is taken
				// from the preview view.
				stopBeautyRendererOf(owner);
				if (getBeautyRendererOf(owner) == null) {
					setBeautyRendererOf(owner, getPreviewViewOf(owner).getBeautySurfaceView());
				}
				getPreviewViewOf(owner).setUseBeautyView(true);
				// -1 leaves the mirror setting alone. 1 turns mirroring on, and any other value
				// turns it off.
				if (getVideoEncoderXMirrorOf(owner) != -1) {
					getConfigOf(owner).mVideoEncoderXMirror = (getVideoEncoderXMirrorOf(owner) == 1);
				}

				// Encode params are applied later by the posted task, after the beauty and
				// whitening levels below are set.
				getHandlerOf(owner).post(new BeautyRefreshTask(this));

				getBeautyRendererOf(owner).setBeautyLevel(getConfigOf(owner).mBeautyLevel);
				getBeautyRendererOf(owner).setWhiteningLevel(getConfigOf(owner).mWhiteningLevel);
				BeautyRenderer.updateBeautySettings();
				BeautyRenderer.updateWhiteningSettings();
				
				TXLog.w("TXLivePublisher", "switch mBeautySurface resolution to " + new_resolution + ",bitrate to " + new_bitrate);
			} else if (getVideoSessionOf(owner) != null) {
				// Only the video session path passes true, plus whether the publish mode is
				// anything but 3.
				VideoEncodeParams _params = TXLivePublisher.buildEncodeParamsOf(owner, true, (getPublishModeOf(owner) != 3));
				_params.hardwareAcceleration = getVideoSessionOf(owner).isHardwareEncoding();
				
				getVideoSessionOf(owner).setEncodeParams(_params);
				TXLog.w("TXLivePublisher", "switch mRawBufferPublisher resolution to " + new_resolution + ",bitrate to " + new_bitrate);
			}
		} else if (eventCode == 1006 && getPublishingOf(owner)) {
			int new_bitrate = params.getInt("EVT_PARAM1", 0);

			if (getConfigOf(owner) != null) {
				getConfigOf(owner).mVideoBitrate = new_bitrate;
			}

			if (getScreenCaptureOf(owner) != null) {
				getScreenCaptureOf(owner).setVideoBitrate(new_bitrate);
				TXLog.w("TXLivePublisher", "change mScreenCapture bitrate to " + new_bitrate);
			}
			if (getBeautyRendererOf(owner) != null) {
				getBeautyRendererOf(owner).setVideoBitrate(new_bitrate);
				TXLog.w("TXLivePublisher", "change mBeautySurface bitrate to " + new_bitrate);
			}
			if (getVideoSessionOf(owner) != null) {
				getVideoSessionOf(owner).setVideoBitrate(new_bitrate);
				TXLog.w("TXLivePublisher", "change mRawBufferPublisher bitrate to " + new_bitrate);
			}

		} else if (eventCode == -1310) {
			owner.handlePushError();
		} else if (eventCode == 1106) {
			if (getBeautyRendererOf(owner) != null && getBeautyRendererOf(owner).isHardwareEncoding()) {
				VideoEncodeParams _params = TXLivePublisher.buildEncodeParamsOf(owner, false, false);
				_params.hardwareAcceleration = false;
				
				getBeautyRendererOf(owner).resetEncodeParams(_params);
			} else if (getScreenCaptureOf(owner) != null && getScreenCaptureOf(owner).isHardwareEncoding()) {
				VideoEncodeParams _params = TXLivePublisher.buildEncodeParamsOf(owner, false, false);
				_params.hardwareAcceleration = false;

				getScreenCaptureOf(owner).setEncodeParams(_params);
			} else if (getVideoSessionOf(owner) != null && getVideoSessionOf(owner).isHardwareEncoding()) {
				VideoEncodeParams _params = TXLivePublisher.buildEncodeParamsOf(owner, false, false);
				_params.hardwareAcceleration = false;

				getVideoSessionOf(owner).setEncodeParams(_params);
			} else {
				getConfigOf(owner).setHardwareAcceleration(false);
				owner.setPublishConfig(getConfigOf(owner));
			}
		} else if (eventCode == 1103) {
			getConfigOf(owner).setHardwareAcceleration(false);
			owner.setPublishConfig(getConfigOf(owner));
		}
		if (getPushListenerOf(owner) != null) {
			// Publishing stops before the listener hears -1307, and only when a listener is set.
			if (eventCode == -1307) {
				stopPublishingOf(owner);
			}
			getPushListenerOf(owner).onPushEvent(eventCode, params);
		}
	}
}
