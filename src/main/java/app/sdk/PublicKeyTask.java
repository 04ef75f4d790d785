/*
 * Callable returning the native public key derived from the given private key, after requiring
 * store.selfContact to be non-null.
 */
package app.sdk;

import com.szca.mobile.ss.sec.SecNativeApi;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class PublicKeyTask implements Callable {
  public final CertStorage store;
  public final byte[] privateKey;

  public PublicKeyTask(CertStorage store, byte[] privateKey) {
    this.store = store;
    // The array is kept, not copied, so leave it unchanged until call runs.
    this.privateKey = privateKey;
  }

  @Override
  public final Object call() {
    CertStorage store = this.store;
    byte[] privateKey = this.privateKey;
    Objects.requireNonNull(store.selfContact);
    return SecNativeApi.sm2_get_pub_key_by_pri_key(privateKey);
  }
}
