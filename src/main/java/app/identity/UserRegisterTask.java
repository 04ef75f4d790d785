/*
 * Registers a user by live-body video: after the ready check it Base64-encodes the video, posts
 * user id, device id, verify method and video to the userRegister endpoint, and adds ID card
 * number and name only when given. It returns true when the result code is 0.
 */
package app.identity;

import app.util.AppHelper;

import app.network.ApiClient;
import app.sdk.BaseStorage;
import app.sdk.DatabaseStorage;
import app.sdk.model.result.ResultBase;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Callable;

// 以活体视频注册用户
public final class UserRegisterTask implements Callable<Object> {
    private final IdentityManager service;
    private final String userId;
    private final byte[] videoData;
    private final String idcardNumber;
    private final String idcardName;

    public UserRegisterTask(IdentityManager service, String userId, byte[] video, String idcard, String idcardName) {
        this.service = service;
        this.userId = userId;
        this.videoData = video;
        this.idcardNumber = idcard;
        this.idcardName = idcardName;
    }

    @Override
    public Object call() {
        IdentityManager s = service;
        String uid = userId;
        byte[] data = videoData;
        String idcard = idcardNumber;
        String name = idcardName;
        s.ensureReady();
        DatabaseStorage hub = s.hub;
        String serverName = s.config.serverName;
        String video = AppHelper.base64Encode(data);
        ApiClient client = hub.fileStore;
        String deviceId = hub.deviceIdProvider.getDeviceId();
        Objects.requireNonNull(client);
        String url = serverName + "/api/userRegister";
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", uid);
        params.put("deviceId", deviceId);
        params.put("verifyMethod", "livingbody");
        params.put("videoData", video);
        // Card fields that AppHelper.isEmpty rejects are left out of the form, so a call with only
        // a name sends no idcardNumber key.
        if (!AppHelper.isEmpty(idcard)) {
            params.put("idcardNumber", idcard);
        }
        if (!AppHelper.isEmpty(name)) {
            params.put("idcardName", name);
        }
        ResultBase r = client.execute(url, params, null, ResultBase.class, 60000);
        AppHelper.checkSdkResult(((BaseStorage) hub).context, r);
        // Code 0 maps to true; any other code that passes the check above maps to false.
        return r.code == 0;
    }
}
