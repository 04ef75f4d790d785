/*
 * Singleton reached through Holder.instance whose single-thread executor runs submitted tasks one
 * at a time, in submission order.
 */
package app.sdk.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SerialTaskExecutor {

    public static class Holder {
        public static final SerialTaskExecutor instance = new SerialTaskExecutor();
    }

    public ExecutorService executor = Executors.newSingleThreadExecutor();

    private SerialTaskExecutor() {
    }
}
