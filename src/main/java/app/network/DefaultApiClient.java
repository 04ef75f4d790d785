/*
 * Concrete ApiClient that adds nothing to the base form POST behavior.
 */
package app.network;

import android.content.Context;

import app.sdk.net.HttpConnector;

public class DefaultApiClient extends ApiClient {
    public DefaultApiClient(Context context, HttpConnector.HeaderProvider headerProvider) {
        super(context, headerProvider);
    }
}
