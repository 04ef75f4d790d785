package app.util;

public class ThreadUtils {

  public static Object lock = new Object();

  /**
   * Every call starts a new thread. Runnables never overlap, but the order they run in is not
   * guaranteed.
   */
  public static void runSynchronized(final Runnable runnable) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        synchronized (lock) {
          runnable.run();
        }
      }
    }).start();
  }
}
