/*
 * Holds the shared state for the identity tasks: the settings, the storage objects built over one
 * secure database helper, the device id provider and a ready flag. Tasks call ensureReady before
 * server work, which throws error 672004 until some code sets ready to true, and runAsync submits
 * a task to the shared fixed pool and wraps its future.
 */
package app.identity;

import android.content.Context;
import app.util.AppHelper;

import com.szca.mobile.ss.model.err.SzcaSdkException;

import app.sdk.IndividualCertStorage;
import app.sdk.DatabaseStorage;
import app.sdk.DeviceIdProvider;
import app.sdk.EnterpriseCertStorage;
import app.sdk.database.SecDatabaseHelper;
import app.sdk.executor.FixedPoolExecutor;
import app.sdk.model.FutureResult;

import java.util.Objects;
import java.util.concurrent.Callable;

public class IdentityManager {
    public static class Settings {

        public Context context;
        public String serverName;
        public String appKey;
        public int maxRetries;

        public Settings() {
        }

    }

    public final Settings config;

    public EnterpriseCertStorage keyStore;

    public DatabaseStorage hub;

    public IndividualCertStorage certStore;

    public DeviceIdProvider deviceIdProvider;

    /**
     * Volatile so a value written by a task on a pool thread is seen by tasks running on other
     * threads.
     */
    public volatile boolean ready;

    public IdentityManager(Settings settings, ServiceOptions options) {
        this.config = settings;
        Context context = settings.context;
        // This one helper is shared by all three storage objects built below.
        SecDatabaseHelper secDatabaseHelper = new SecDatabaseHelper(context);
        this.deviceIdProvider = new DeviceIdProvider(context);
        this.hub = new DatabaseStorage(context, secDatabaseHelper, null);
        this.certStore = new IndividualCertStorage(context, secDatabaseHelper, null);
        this.keyStore = new EnterpriseCertStorage(context, secDatabaseHelper, null);
        // Wires the provider into the hub, since the tasks read the device id through
        // hub.deviceIdProvider.
        this.hub.deviceIdProvider = this.deviceIdProvider;
        this.certStore.keyStore = this.hub;
        Objects.requireNonNull(this.keyStore);
        Objects.requireNonNull(this.keyStore);
    }

    public final void ensureReady() {
        if (!this.ready) {
            Context context = config.context;
            // sneakyThrow throws the exception itself; the outer throw never runs and only tells
            // the compiler the branch ends.
            throw sneakyThrow(new SzcaSdkException(672004, AppHelper.formatSdkErrorMessage(context, 672004, null)));
        }
    }

    public final <T> FutureResult<T> runAsync(Callable<T> callable) {
        return new FutureResult<>(FixedPoolExecutor.Holder.instance.executor.submit(callable));
    }

    // 抛出受检异常而无需在方法签名中声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
