package com.tencent.rtmp;

import static com.tencent.rtmp.TXLivePublisher.getBeautyRendererOf;

import com.tencent.rtmp.video.VideoEncodeTypes.VideoEncodeParams;

public final class BeautyRefreshTask implements Runnable {
	public final PushEventTask parent;

	public BeautyRefreshTask(PushEventTask parent) {
		this.parent = parent;
	}

	/**
	 * Reads the renderer when it runs, not when it was posted. It keeps that renderer's hardware
	 * encoding flag.
	 */
	public final void run() {
		VideoEncodeParams _params = TXLivePublisher.buildEncodeParamsOf(parent.owner, false, false);
		_params.hardwareAcceleration = getBeautyRendererOf(parent.owner).isHardwareEncoding();

		getBeautyRendererOf(parent.owner).setEncodeParams(_params);
	}
}
