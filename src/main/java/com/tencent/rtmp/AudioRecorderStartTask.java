/*
 * Carries a fixed TXLivePublisher so the call can be queued as a Runnable; whoever runs the task
 * decides the thread.
 */
package com.tencent.rtmp;

import static com.tencent.rtmp.TXLivePublisher.callStartAudioRecorder;

public final class AudioRecorderStartTask implements Runnable {
	public final TXLivePublisher owner;

	public AudioRecorderStartTask(TXLivePublisher owner) {
		this.owner = owner;
	}

	/**
	 * Calls callStartAudioRecorder on owner, on the thread that runs this task.
	 */
	public final void run() {
		callStartAudioRecorder(owner);
	}
}
