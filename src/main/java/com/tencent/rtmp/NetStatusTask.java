/*
 * Forwards a network-status bundle to the publisher's push listener after adding the current CPU
 * usage under "CPU_USAGE". With no listener set, the bundle is left untouched.
 */
package com.tencent.rtmp;

import static com.tencent.rtmp.TXLivePublisher.accessPushListener;
import static com.tencent.rtmp.TXLivePublisher.accessPushStats;

import android.os.Bundle;

public final class NetStatusTask implements Runnable {
	public final TXLivePublisher owner;
	public final Bundle bundle;

	public NetStatusTask(TXLivePublisher owner, Bundle bundle) {
		this.owner = owner;
		this.bundle = bundle;
	}

	public final void run() {
		if (accessPushListener(owner) != null) {
			bundle.putString("CPU_USAGE", accessPushStats(owner).getCpuUsage());
			accessPushListener(owner).onNetStatus(bundle);
		}
	}
}
