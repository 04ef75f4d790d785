/*
 * Reports a failed accelerate-URL lookup by handing null to the fetcher's listener, if one is set.
 */
package com.tencent.rtmp;

public final class AccelerateFailTask implements Runnable {
	public final AccelerateStreamFetcher owner;

	public AccelerateFailTask(AccelerateStreamFetcher owner) {
		this.owner = owner;
	}

	public final void run() {
		if (owner.callback != null) {
			owner.callback.onAccelerateUrl(null);
		}
	}
}
