/*
 * Public key sync request whose getPath supplies the synergy endpoint that SyncKeyRequest appends
 * to the base URL.
 */
package app.network;

import android.content.Context;

import app.sdk.net.HttpConnector;

public class SynergyKeyRequest extends SyncKeyRequest {
    public SynergyKeyRequest(Context context, HttpConnector.HeaderProvider headerProvider) {
        super(context, headerProvider);
    }
    @Override
    public String getPath() {
        return "/api/synergySyncPublicKey";
    }
}
