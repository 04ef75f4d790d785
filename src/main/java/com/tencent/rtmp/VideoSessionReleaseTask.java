/*
 * Holds a fixed TXLivePublisher so releasing its video session can be queued as a Runnable; the
 * runner picks the time and the thread.
 */
package com.tencent.rtmp;

import static com.tencent.rtmp.TXLivePublisher.callReleaseVideoSession;

public final class VideoSessionReleaseTask implements Runnable {
	public final TXLivePublisher owner;

	public VideoSessionReleaseTask(TXLivePublisher owner) {
		this.owner = owner;
	}

	/**
	 * Runs callReleaseVideoSession on owner, on the thread that runs this task.
	 */
	public final void run() {
		callReleaseVideoSession(owner);
	}
}
