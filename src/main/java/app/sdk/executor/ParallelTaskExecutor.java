/*
 * Singleton reached through Holder.instance and created on first access, owning its own fixed pool
 * sized at twice the available processors.
 */
package app.sdk.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ParallelTaskExecutor {

    public static class Holder {
        public static final ParallelTaskExecutor instance = new ParallelTaskExecutor();
    }

    public ExecutorService executor = Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors());

    private ParallelTaskExecutor() {
    }
}
