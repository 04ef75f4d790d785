/*
 * Callable that throws NullPointerException unless store.selfContact is set, and otherwise returns
 * the native private key generator's result.
 */
package app.sdk;

import com.szca.mobile.ss.sec.SecNativeApi;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class PrivateKeyGenTask implements Callable {
  public final CertStorage store;

  public PrivateKeyGenTask(CertStorage store) {
    this.store = store;
  }

  @Override
  public final Object call() {
    Objects.requireNonNull(store.selfContact);
    return SecNativeApi.sm2_gen_private_key(128);
  }
}
