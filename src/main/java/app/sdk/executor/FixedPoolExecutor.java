/*
 * Lazily created singleton, reached through Holder.instance, that owns a fixed pool of twice the
 * processor count: 4 processors give 8 threads.
 */
package app.sdk.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FixedPoolExecutor {

    public static class Holder {
        public static final FixedPoolExecutor instance = new FixedPoolExecutor();
    }

    public ExecutorService executor = Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors());

    private FixedPoolExecutor() {
    }
}
