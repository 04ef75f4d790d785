/*
 * Sends an ID card photo to the server for recognition and returns the recognized name and number.
 * It first requires the manager to be ready, Base64-encodes the photo, posts it with the device id
 * and photo type to the idCardRecog endpoint through the hub's API client, checks the result, and
 * packs the name and number into a StringPair.
 */
package app.identity;

import app.util.AppHelper;

import com.szca.mobile.ss.model.constant.PhotoType;

import app.network.ApiClient;
import app.sdk.BaseStorage;
import app.sdk.DatabaseStorage;
import app.sdk.model.StringPair;
import app.sdk.model.result.IdCardResult;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;

// 识别身份证照片
public final class IdCardRecogTask implements Callable<Object> {
    private final IdentityManager service;
    private final byte[] photo;
    private final PhotoType photoType;

    public IdCardRecogTask(IdentityManager service, byte[] photo, PhotoType photoType) {
        this.service = service;
        this.photo = photo;
        this.photoType = photoType;
    }

    @Override
    public Object call() {
        IdentityManager s = service;
        byte[] p = photo;
        PhotoType type = photoType;
        // Throws the SDK not-ready error before any encoding or network work if the ready flag has
        // not been set.
        s.ensureReady();
        DatabaseStorage hub = s.hub;
        String serverName = s.config.serverName;
        String encodedPhoto = AppHelper.base64Encode(p);
        ApiClient client = hub.fileStore;
        String deviceId = hub.deviceIdProvider.getDeviceId();
        Objects.requireNonNull(client);
        String url = serverName + "/api/idCardRecog";
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("photo", encodedPhoto);
        // Lower-cased with a fixed English locale so the sent value does not change with the
        // device language.
        params.put("photoType", type.getType().toLowerCase(Locale.ENGLISH));
        IdCardResult r = client.execute(url, params, null, IdCardResult.class, 60000);
        AppHelper.checkSdkResult(((BaseStorage) hub).context, r);
        StringPair pair = new StringPair();
        pair.first = r.idcardName;
        pair.second = r.idcardNumber;
        return pair;
    }
}
