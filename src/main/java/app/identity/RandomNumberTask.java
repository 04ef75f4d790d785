/*
 * Fetches an auth server random number: after the ready check it posts the device id to the
 * random-number endpoint with a 30000 ms timeout, checks the result and returns its data field.
 */
package app.identity;

import app.util.AppHelper;

import app.network.ApiClient;
import app.sdk.BaseStorage;
import app.sdk.DatabaseStorage;
import app.sdk.model.result.SuccessResult;

import app.util.StringUtils;

import java.util.Objects;
import java.util.concurrent.Callable;

// 获取认证服务器随机数
public final class RandomNumberTask implements Callable<Object> {
    private final IdentityManager service;

    public RandomNumberTask(IdentityManager service) {
        this.service = service;
    }

    @Override
    public Object call() {
        IdentityManager s = service;
        s.ensureReady();
        DatabaseStorage hub = s.hub;
        String serverName = s.config.serverName;
        ApiClient client = hub.fileStore;
        String deviceId = hub.deviceIdProvider.getDeviceId();
        Objects.requireNonNull(client);
        // mapOf builds the one-entry form body deviceId=<id>.
        SuccessResult r = client.execute(serverName + "/api/getAuthServerRandomNumber",
                StringUtils.mapOf("deviceId", deviceId), null, SuccessResult.class, 30000);
        AppHelper.checkSdkResult(((BaseStorage) hub).context, r);
        return r.data;
    }
}
