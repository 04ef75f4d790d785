/*
 * Listens for broadcasts and, when the action matches the server-config name without regard to
 * case, makes the publisher recheck its hardware whitelist. All other actions are ignored.
 */
package com.tencent.rtmp;

import static com.tencent.rtmp.TXLivePublisher.callCheckHardwareWhitelist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ServerConfigReceiver extends BroadcastReceiver {
	public final TXLivePublisher owner;

	public ServerConfigReceiver(TXLivePublisher owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equalsIgnoreCase("com.tencent.rtmp.net.serverconfig.get")) {
			callCheckHardwareWhitelist(owner);
		}
	}
}
