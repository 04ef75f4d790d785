/*
 * Wraps a Future so that callers can block on await and receive either the value or an
 * SzcaSdkException carrying an SDK error code.
 */
package app.sdk.model;

import app.util.AppHelper;

import com.szca.mobile.ss.model.err.SzcaSdkException;

import java.io.IOException;
import java.util.concurrent.Future;

import lombok.SneakyThrows;

public class FutureResult<T> {

    public Future<T> future;

    public FutureResult(Future<T> future) {
        this.future = future;
    }

    @SneakyThrows
    public T await() {
        try {
            return future.get();
        } catch (InterruptedException e) {
            throw new SzcaSdkException(671001, "执行线程被中断");
        } catch (Exception e) {
            // ExecutionException wraps the task's own failure, so its cause is checked first: an
            // SDK exception is rethrown unchanged, and an IOException becomes 671004.
            if (e.getCause() instanceof SzcaSdkException) {
                throw (SzcaSdkException) e.getCause();
            } else if (e.getCause() instanceof IOException) {
                throw new SzcaSdkException(671004, "网络错误");
            } else if (e instanceof SzcaSdkException) {
                throw (SzcaSdkException) e;
            } else if (e instanceof IOException) {
                throw new SzcaSdkException(671004, "网络错误");
            } else {
                String errMsg;
                // Any other failure gets code 671003, taking its message from the cause, else from
                // the exception itself, else from a fixed text.
                if (e.getCause() != null && !AppHelper.isEmpty(errMsg = e.getCause().getMessage())) {
                    throw new SzcaSdkException(671003, errMsg);
                }

                errMsg = e.getMessage();

                if (AppHelper.isEmpty(errMsg)) {
                    errMsg = "任务执行出错";
                }

                throw new SzcaSdkException(671003, errMsg);
            }
        }
    }
}
