/*
 * Reports whether the user has a stored default individual cert name, reading the per-user key
 * under the storage lock and returning TRUE only for a non-empty value.
 */
package app.identity;

import app.util.AppHelper;

import app.sdk.IndividualCertStorage;

import java.util.concurrent.Callable;

// 判断用户是否已有默认个人证书名称
public final class CertNameExistsTask implements Callable<Object> {
    private final IdentityManager service;
    private final String userId;

    public CertNameExistsTask(IdentityManager service, String userId) {
        this.service = service;
        this.userId = userId;
    }

    @Override
    public Object call() {
        IdentityManager s = service;
        String uid = userId;
        IndividualCertStorage certStore = s.certStore;
        String name;
        synchronized (certStore) {
            // The key is the fixed prefix plus the user id, so user "u1" maps to
            // "DEFAULT_INDIVIDUAL_CERT_NAME_u1".
            name = certStore.keyValueStore.get("DEFAULT_INDIVIDUAL_CERT_NAME_" + uid);
        }
        return (!AppHelper.isEmpty(name)) ? Boolean.TRUE : Boolean.FALSE;
    }
}
