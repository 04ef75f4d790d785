/*
 * Delivers a found accelerate URL to the fetcher's listener on the thread that runs the task, and
 * does nothing when no listener is set.
 */
package com.tencent.rtmp;

public final class AccelerateSuccessTask implements Runnable {
	public final AccelerateStreamFetcher owner;
	public final String url;

	public AccelerateSuccessTask(AccelerateStreamFetcher owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	public final void run() {
		if (owner.callback != null) {
			owner.callback.onAccelerateUrl(url);
		}
	}
}
