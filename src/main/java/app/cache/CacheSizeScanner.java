package app.cache;

import java.io.File;

/**
 * Started on its own thread by Store's constructor, so the totals read zero until it finishes.
 */
public final class CacheSizeScanner implements Runnable {
  public final FileCache.Store store;

  public CacheSizeScanner(FileCache.Store store) {
    this.store = store;
  }

  @Override
  public final void run() {
    File dir = store.directory;
    // Seed the total size and file count from the files already on disk
    File[] files = dir.listFiles();
    int size = 0;
    int count = 0;
    // listFiles returns null for an unreadable directory; in that case the totals are left
    // untouched.
    if (files != null) {
      for (File f : files) {
        size += f.length();
        ++count;
        store.lastModifiedTimes.put(f, f.lastModified());
      }
      store.currentSize.set(size);
      store.currentCount.set(count);
    }

  }
}
