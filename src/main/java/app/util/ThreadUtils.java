/*
 * Runs work off the caller's thread in two ways. runSynchronized starts a new thread for each call
 * and lets only one such runnable hold the shared lock at a time. execute hands tasks to a single
 * cached pool that reuses idle threads.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

  public static Object lock = new Object();

  public static void runSynchronized(final Runnable runnable) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        // The lock only excludes overlap; runnables waiting for it may run in any order, not the
        // order they were submitted.
        synchronized (lock) {
          runnable.run();
        }
      }
    }).start();
  }

  private static final ExecutorService executor = Executors.newCachedThreadPool();

  /** Runs the task on a pooled background thread. */
  public static void execute(Runnable runnable) {
    executor.execute(runnable);
  }
}
