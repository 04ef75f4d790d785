/*
 * Loads the publisher's current settings into a beauty preview: first encoder parameters built
 * with both flags false, then the watermark and the beauty level.
 */
package com.tencent.rtmp;

import static com.tencent.rtmp.TXLivePublisher.accessFilterStrength;
import static com.tencent.rtmp.TXLivePublisher.accessWatermark;

import com.tencent.rtmp.video.BeautyRenderer;
import com.tencent.rtmp.video.VideoEncodeTypes.VideoEncodeParams;

public final class PreviewSetupTask implements Runnable {
	public final TXLivePublisher owner;
	public final BeautyRenderer preview;

	public PreviewSetupTask(TXLivePublisher owner, BeautyRenderer preview) {
		this.owner = owner;
		this.preview = preview;
	}

	public final void run() {
		VideoEncodeParams _params = TXLivePublisher.callBuildEncodeParams(owner, false, false);
		preview.setEncodeParams(_params);

		preview.setWatermark(accessWatermark(owner));
		preview.setBeautyLevel(accessFilterStrength(owner));
		// These two calls are static, so they act on state shared by the BeautyRenderer class
		// rather than on this preview alone.
		BeautyRenderer.updatePreviewSettings();
		BeautyRenderer.updateOutputSettings();
	}
}
