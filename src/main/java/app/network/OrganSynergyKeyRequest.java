/*
 * Public key sync request whose getPath supplies the organization synergy endpoint that
 * SyncKeyRequest appends to the base URL.
 */
package app.network;

import android.content.Context;

import app.sdk.net.HttpConnector;

public class OrganSynergyKeyRequest extends SyncKeyRequest {
    public OrganSynergyKeyRequest(Context context, HttpConnector.HeaderProvider headerProvider) {
        super(context, headerProvider);
    }
    @Override
    public String getPath() {
        return "/api/organSynergySyncPublicKey";
    }
}
