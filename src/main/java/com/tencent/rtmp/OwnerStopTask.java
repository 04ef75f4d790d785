package com.tencent.rtmp;

import static com.tencent.rtmp.TXLivePublisher.callStartAudioRecorder;

public final class OwnerStopTask implements Runnable {
	public final TXLivePublisher owner;

	public OwnerStopTask(TXLivePublisher owner) {
		this.owner = owner;
	}

	/**
	 * Calls callStartAudioRecorder on owner, on the thread that runs this task.
	 */
	public final void run() {
		callStartAudioRecorder(owner);
	}
}
