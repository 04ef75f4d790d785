/*
 * Subclasses submit Callables to one shared executor, and each returned Future comes back wrapped
 * in a FutureResult.
 */
package app.sdk;

import app.sdk.executor.SerialTaskExecutor;
import app.sdk.model.FutureResult;

import java.util.concurrent.Callable;

public abstract class AsyncExecutor {
  public <T> FutureResult<T> submit(Callable<T> task) {
    SerialTaskExecutor taskExecutor = SerialTaskExecutor.Holder.instance;
    return new FutureResult<>(
      taskExecutor.executor.submit(task)
    );
  }
}
