/*
 * Stores a push listener on the publisher, so the assignment takes place on the thread that runs
 * the task rather than on the caller's.
 */
package com.tencent.rtmp;

import static com.tencent.rtmp.TXLivePublisher.assignPushListener;

public final class ListenerNotifyTask implements Runnable {
	public final TXLivePublisher owner;
	public final ITXLivePushListener listener;

	public ListenerNotifyTask(TXLivePublisher owner, ITXLivePushListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	public final void run() {
		assignPushListener(owner, listener);
	}
}
