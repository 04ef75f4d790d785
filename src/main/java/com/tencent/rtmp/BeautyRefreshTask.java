/*
 * Rebuilds encoder settings from the publisher's current state and applies them to its beauty
 * renderer. The renderer's current hardware-encoding flag is copied in, so the rebuild never
 * switches encoder type.
 */
package com.tencent.rtmp;

import static com.tencent.rtmp.TXLivePublisher.accessBeautyRenderer;

import com.tencent.rtmp.video.VideoEncodeTypes.VideoEncodeParams;

public final class BeautyRefreshTask implements Runnable {
	public final PushEventTask parent;

	public BeautyRefreshTask(PushEventTask parent) {
		this.parent = parent;
	}

	public final void run() {
		VideoEncodeParams _params = TXLivePublisher.callBuildEncodeParams(parent.owner, false, false);
		_params.hardwareAccel = accessBeautyRenderer(parent.owner).isHardwareEncoding();

		accessBeautyRenderer(parent.owner).setEncodeParams(_params);
	}
}
