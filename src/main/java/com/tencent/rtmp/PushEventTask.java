/*
 * Reacts to an event code from the push pipeline and adjusts the publisher before the event
 * reaches the app's listener. While publishing, code 1005 changes resolution and bitrate on a
 * single source, chosen in the order screen capture, beauty renderer, video session. Code 1006
 * changes the bitrate on every source that exists. Other codes stop hardware encoding or turn
 * hardware acceleration off. Afterwards the event is forwarded to the push listener when one is
 * set.
 */
package com.tencent.rtmp;

import static com.tencent.rtmp.TXLivePublisher.accessBeautyRenderer;
import static com.tencent.rtmp.TXLivePublisher.accessConfig;
import static com.tencent.rtmp.TXLivePublisher.accessHandler;
import static com.tencent.rtmp.TXLivePublisher.accessView;
import static com.tencent.rtmp.TXLivePublisher.accessPublishMode;
import static com.tencent.rtmp.TXLivePublisher.accessPublishing;
import static com.tencent.rtmp.TXLivePublisher.accessPushListener;
import static com.tencent.rtmp.TXLivePublisher.accessScreenCapture;
import static com.tencent.rtmp.TXLivePublisher.accessMirrorMode;
import static com.tencent.rtmp.TXLivePublisher.accessVideoSession;
import static com.tencent.rtmp.TXLivePublisher.assignBeautyRenderer;
import static com.tencent.rtmp.TXLivePublisher.callStopBeautyRenderer;
import static com.tencent.rtmp.TXLivePublisher.clearPublishing;

import android.os.Bundle;

import com.tencent.rtmp.video.BeautyRenderer;
import com.tencent.rtmp.video.VideoEncodeTypes.VideoEncodeParams;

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
		// Acted on only while publishing. Otherwise none of the branches match, and control goes
		// straight to the listener step below.
		if (eventCode == 1005 && accessPublishing(owner)) {
			// EVT_PARAM1 carries the bitrate and EVT_PARAM2 the resolution. A missing resolution
			// reads as -1.
			int new_bitrate = params.getInt("EVT_PARAM1", 0);
			int new_resolution = params.getInt("EVT_PARAM2", -1);
			// A negative resolution ends the task early, so the listener is not told of this event
			// either.
			if (new_resolution < 0) {
				return;
			}

			if (accessConfig(owner) != null) {
				accessConfig(owner).mVideoResolution = new_resolution;
			}
			if (accessConfig(owner) != null) {
				accessConfig(owner).mVideoBitrate = new_bitrate;
			}

			// Only the first source found is retuned; the else-if chain stops there.
			if (accessScreenCapture(owner) != null) {
				VideoEncodeParams _params = TXLivePublisher.callBuildEncodeParams(owner, false, false);
				_params.hardwareAccel = accessScreenCapture(owner).isHardwareEncoding();

				accessScreenCapture(owner).setEncodeParams(_params);
				TXLog.w("TXLivePublisher", "switch mScreenCapture resolution to " + new_resolution + ",bitrate to " + new_bitrate);
			} else if (accessBeautyRenderer(owner) != null && accessConfig(owner) != null) {
				// Stopping the renderer may clear the publisher's reference. The next check then
				// re-creates it from the view's beauty surface.
				callStopBeautyRenderer(owner);
				if (accessBeautyRenderer(owner) == null) {
					assignBeautyRenderer(owner, accessView(owner).getBeautySurfaceView());
				}
				accessView(owner).setUseBeautyView(true);
				// -1 leaves the config's mirror flag unchanged, 1 turns it on, and any other value
				// turns it off.
				if (accessMirrorMode(owner) != -1) {
					accessConfig(owner).mVideoEncoderXMirror = (accessMirrorMode(owner) == 1);
				}

				// The encoder rebuild is queued on the publisher's handler instead of running
				// inline.
				accessHandler(owner).post(new BeautyRefreshTask(this));

				accessBeautyRenderer(owner).setBeautyLevel(accessConfig(owner).mBeautyLevel);
				accessBeautyRenderer(owner).setWhitening(accessConfig(owner).mWhiteningLevel);
				BeautyRenderer.updateBeautySettings();
				BeautyRenderer.updateWhiteningSettings();
				
				TXLog.w("TXLivePublisher", "switch mBeautySurface resolution to " + new_resolution + ",bitrate to " + new_bitrate);
			} else if (accessVideoSession(owner) != null) {
				// Unlike the other sources, the video session's rebuild passes true, plus a flag
				// that is false only when the publish mode is 3.
				VideoEncodeParams _params = TXLivePublisher.callBuildEncodeParams(owner, true, (accessPublishMode(owner) != 3));
				_params.hardwareAccel = accessVideoSession(owner).isHardwareEncoding();
				
				accessVideoSession(owner).setEncodeParams(_params);
				TXLog.w("TXLivePublisher", "switch mRawBufferPublisher resolution to " + new_resolution + ",bitrate to " + new_bitrate);
			}
		} else if (eventCode == 1006 && accessPublishing(owner)) {
			// A missing EVT_PARAM1 gives 0, and that value is still applied.
			int new_bitrate = params.getInt("EVT_PARAM1", 0);

			if (accessConfig(owner) != null) {
				accessConfig(owner).mVideoBitrate = new_bitrate;
			}

			// These are separate ifs, so every source present gets the new bitrate, unlike the
			// single-source choice for 1005.
			if (accessScreenCapture(owner) != null) {
				accessScreenCapture(owner).setVideoBitrate(new_bitrate);
				TXLog.w("TXLivePublisher", "change mScreenCapture bitrate to " + new_bitrate);
			}
			if (accessBeautyRenderer(owner) != null) {
				accessBeautyRenderer(owner).setVideoBitrate(new_bitrate);
				TXLog.w("TXLivePublisher", "change mBeautySurface bitrate to " + new_bitrate);
			}
			if (accessVideoSession(owner) != null) {
				accessVideoSession(owner).setVideoBitrate(new_bitrate);
				TXLog.w("TXLivePublisher", "change mRawBufferPublisher bitrate to " + new_bitrate);
			}

		} else if (eventCode == -1310) {
			// -1310: screen capture was interrupted; the capture is released.
			owner.stopHardwareEncode();
		} else if (eventCode == 1106) {
			// Turns off hardware encoding on the first source found using it. If no source is, the
			// config's hardware flag is cleared and reapplied through setPublishConfig.
			if (accessBeautyRenderer(owner) != null && accessBeautyRenderer(owner).isHardwareEncoding()) {
				VideoEncodeParams _params = TXLivePublisher.callBuildEncodeParams(owner, false, false);
				_params.hardwareAccel = false;
				
				accessBeautyRenderer(owner).resetEncodeParams(_params);
			} else if (accessScreenCapture(owner) != null && accessScreenCapture(owner).isHardwareEncoding()) {
				VideoEncodeParams _params = TXLivePublisher.callBuildEncodeParams(owner, false, false);
				_params.hardwareAccel = false;

				accessScreenCapture(owner).setEncodeParams(_params);
			} else if (accessVideoSession(owner) != null && accessVideoSession(owner).isHardwareEncoding()) {
				VideoEncodeParams _params = TXLivePublisher.callBuildEncodeParams(owner, false, false);
				_params.hardwareAccel = false;

				accessVideoSession(owner).setEncodeParams(_params);
			} else {
				accessConfig(owner).setHardwareAcceleration(false);
				owner.setPublishConfig(accessConfig(owner));
			}
		} else if (eventCode == 1103) {
			accessConfig(owner).setHardwareAcceleration(false);
			owner.setPublishConfig(accessConfig(owner));
		}
		// Forwarding runs for every code, including the ones handled above. The only exception is
		// the early return on a negative resolution.
		if (accessPushListener(owner) != null) {
			if (eventCode == -1307) {
				// Sits inside the listener check, so the publishing flag is cleared for -1307 only
				// when a listener is set, and before that listener is called.
				clearPublishing(owner);
			}
			accessPushListener(owner).onPushEvent(eventCode, params);
		}
	}
}
