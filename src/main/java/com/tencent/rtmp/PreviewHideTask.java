/*
 * Stops a beauty preview's rendering and then hides it with INVISIBLE, which, unlike GONE, keeps
 * its layout space.
 */
package com.tencent.rtmp;

import android.view.View;

import com.tencent.rtmp.video.BeautyRenderer;

public final class PreviewHideTask implements Runnable {
	public final TXLivePublisher owner;
	public final BeautyRenderer preview;

	public PreviewHideTask(TXLivePublisher owner, BeautyRenderer preview) {
		this.owner = owner;
		this.preview = preview;
	}

	public final void run() {
		preview.stopRender();
		preview.setVisibility(View.INVISIBLE);
	}
}
