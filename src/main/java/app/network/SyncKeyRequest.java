/*
 * Shared public key sync call: subclasses supply only the path, and requestPublicKey appends it to
 * the base URL and posts user id and app public key with a 30000 ms timeout, returning a
 * PendingResult.
 */
package app.network;

import android.content.Context;

import app.sdk.model.result.PendingResult;
import app.sdk.net.HttpConnector;


import java.util.HashMap;

public abstract class SyncKeyRequest extends ApiClient {
    public abstract String getPath();
    public SyncKeyRequest(Context context, HttpConnector.HeaderProvider headerProvider) {
        super(context, headerProvider);
    }
    public PendingResult requestPublicKey(String baseUrl, String userId, String appPublicKey) {
        String url = new StringBuilder(baseUrl).append(getPath()).toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("appPublicKey", appPublicKey);
        return execute(url, params, null, PendingResult.class, 30000);
    }
}
