/*
 * Callable that runs the native SDK initialization with the given context and app key after first
 * requiring store.records to be non-null. The native result is returned as the task's value.
 */
package app.sdk;

import android.content.Context;

import com.szca.mobile.ss.sec.SecNativeApi;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class SdkInitTask implements Callable {
  public final DeviceIdProvider store;
  public final Context context;
  public final String appKey;

  public SdkInitTask(DeviceIdProvider store, Context context, String appKey) {
    this.store = store;
    this.context = context;
    this.appKey = appKey;
  }

  @Override
  public final Object call() {
    DeviceIdProvider store = this.store;
    Context context = this.context;
    String appKey = this.appKey;
    Objects.requireNonNull(store.records);
    return SecNativeApi.init_sdk(context, appKey);
  }
}
