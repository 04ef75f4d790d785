/*
 * Runs SDK initialization for a user on the device id provider's executor, waits for it, and
 * stores the outcome in the manager's ready flag, which the other tasks check before any server
 * call.
 */
package app.identity;

import android.content.Context;

import app.sdk.DeviceIdProvider;
import app.sdk.SdkInitTask;

import com.szca.mobile.ss.model.err.SzcaSdkException;

import java.util.concurrent.Callable;

// 初始化 SDK 并记录是否就绪
public final class StatusCheckTask implements Callable<Object> {
    private final IdentityManager service;
    private final String userId;

    public StatusCheckTask(IdentityManager service, String userId) {
        this.service = service;
        this.userId = userId;
    }

    @Override
    public Object call() {
        IdentityManager s = service;
        String uid = userId;
        try {
            DeviceIdProvider provider = s.deviceIdProvider;
            Context context = s.config.context;
            s.ready = (Boolean) provider.submit(new SdkInitTask(provider, context, uid)).await();
        } catch (Exception e) {
            // SzcaSdkException 可能未经声明地抛出，其余异常原样抛出
            if (!(e instanceof SzcaSdkException)) {
                throw e;
            }
            // An SDK failure marks the manager not ready and is returned as false instead of being
            // thrown.
            s.ready = false;
        }
        return s.ready;
    }
}
