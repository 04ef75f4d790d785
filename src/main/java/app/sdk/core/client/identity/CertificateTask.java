/*
 * Runs one personal certificate request on the caller's thread. It generates a private key in the
 * individual storage, derives its public key and sends that in Base64 to the configured server for
 * this user. Once checkSdkResult passes, it writes the certificate row, records its name as the
 * user's default and returns the server's certificate.
 */
package app.sdk.core.client.identity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import app.util.AppHelper;

import java.util.concurrent.Callable;

import app.identity.IdentityManager;
import app.sdk.IndividualCertStorage;
import app.sdk.PrivateKeyGenTask;
import app.sdk.PublicKeyTask;
import app.sdk.model.StringTriple;
import app.sdk.model.result.PendingResult;

// 申请个人证书: SM2 key pair, public key synced with the server, which issues the certificate
public final class CertificateTask implements Callable<Object> {
    private final IdentityManager service;
    private final String certName;
    private final String userId;
    private final boolean enterprise;
    private final String pin;
    private final StringTriple extensions;

    public CertificateTask(IdentityManager service, String certName, String userId, boolean enterprise, String pin, StringTriple extensions) {
        this.service = service;
        this.certName = certName;
        this.userId = userId;
        this.enterprise = enterprise;
        this.pin = pin;
        this.extensions = extensions;
    }

    @Override
    public Object call() {
        IdentityManager s = service;
        // Called before certStore is read, so whatever it prepares is in place for the steps
        // below.
        s.ensureReady();
        IndividualCertStorage store = s.certStore;
        byte[] privateKey = (byte[]) new PrivateKeyGenTask(store).call();
        byte[] publicKey = (byte[]) new PublicKeyTask(store, privateKey).call();
        PendingResult r = store.fileStore.requestPublicKey(s.config.serverName, userId, AppHelper.base64Encode(publicKey));
        // A null result or non-zero code throws here, before anything is written, so a refused
        // request leaves the table and the default name unchanged.
        AppHelper.checkSdkResult(store.context, r);
        // A null or empty certName falls back to the user id: certName "" with userId "u1" stores
        // the row under "u1".
        String name = AppHelper.isEmpty(certName) ? userId : certName;
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("user_name", userId);
        values.put("asym_algo", "SM2");
        if (!AppHelper.isEmpty(pin)) {
            values.put("pin", pin);
        }
        synchronized (store) {
            // With CONFLICT_REPLACE, a row that clashes on a unique key replaces the old one
            // instead of failing. Holding the storage lock keeps this write and the default-name
            // write together.
            store.database.database.insertWithOnConflict(store.database.tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            store.keyValueStore.put("DEFAULT_INDIVIDUAL_CERT_NAME_" + userId, name);
        }
        return r.cert;
    }
}
