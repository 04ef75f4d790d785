package app.cache;

import android.os.Process;
import app.util.AppHelper;


import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * LRU file cache capped by total bytes and file count, with one instance per directory and
 * process.
 */
public class FileCache {
  public Store store;
  public static Map<String, FileCache> instances = new HashMap<>();

  public class Store {
    public File directory;
    public final long maxSize;
    public final int maxCount;
    public final AtomicLong currentSize;
    public final AtomicInteger currentCount;
    public final Map<File, Long> lastModifiedTimes;

    private Store(File directory, long maxSize, int maxCount) {
      lastModifiedTimes = Collections.synchronizedMap(new HashMap<>());
      this.directory = directory;
      this.maxSize = maxSize;
      this.maxCount = maxCount;
      currentSize = new AtomicLong();
      currentCount = new AtomicInteger();
      // Totals start at zero and are filled in by a background scan of the directory.
      new Thread(new CacheSizeScanner(this)).start();
    }

    /**
     * Accounts for a file that was just written. Evicts least-recently-used files until one more
     * file fits under maxCount, then until its length fits under maxSize, then stamps its time.
     */
    public static void add(Store store, File f) {
      long size;
      int count;
      // Each pass decrements the count by one, even when evictOldest returns 0 because nothing was
      // tracked.
      for (count = store.currentCount.get(); (count + 1) > store.maxCount; count = store.currentCount.addAndGet(-1)) {
        size = store.evictOldest();
        store.currentSize.addAndGet(-size);
      }

      store.currentCount.addAndGet(1);
      long length = f.length();
      long total;
      // Example: with maxSize 50,000,000, a total of 49,990,000 and a new file of 20,000 bytes,
      // oldest files go until the total is at most 49,980,000, or until no tracked file is left.
      for (total = store.currentSize.get(); (length + total) > store.maxSize && !store.lastModifiedTimes.isEmpty(); total = store.currentSize.addAndGet(-size))
        size = store.evictOldest();

      store.currentSize.addAndGet(length);
      Long currentTime = System.currentTimeMillis();
      f.setLastModified(currentTime);
      store.lastModifiedTimes.put(f, currentTime);
    }

    public final File getFile(String key) {
      // The file name is the key's String.hashCode, so keys with equal hash codes share one file.
      return new File(directory, "" + key.hashCode());
    }

    /**
     * Reading counts as a use, and the fresh time keeps this file from being chosen as oldest. A
     * key with no file is not tracked.
     */
    public final File getAndTouch(String key) {
      File file = getFile(key);
      Long currentTime = System.currentTimeMillis();
      if (file.setLastModified(currentTime))
        lastModifiedTimes.put(file, currentTime);
      return file;
    }

    public final long evictOldest() {
      if (lastModifiedTimes.isEmpty())
        return 0;
      Set<Map.Entry<File, Long>> entries = lastModifiedTimes.entrySet();
      File lruFile = null;
      Long minLastModifyTime = null;
      // Iterating a synchronizedMap view requires holding the map's own lock.
      synchronized (lastModifiedTimes) {
        for (Map.Entry<File, Long> entry : entries) {
          if (lruFile == null) {
            lruFile = entry.getKey();
            minLastModifyTime = entry.getValue();
          } else {
            Long entryLastModifyTime = entry.getValue();
            if (entryLastModifyTime < minLastModifyTime) {
              lruFile = entry.getKey();
              minLastModifyTime = entryLastModifyTime;
            }
          }
        }
      }
      // Length is read before the delete; the entry leaves tracking even if the delete fails, so
      // a file that can't be deleted is not picked again.
      long size = lruFile.length();
      lruFile.delete();
      lastModifiedTimes.remove(lruFile);

      return size;
    }

    /** Stops tracking a file, taking the length it had and its count off the totals. */
    public final void forget(File f, long length) {
      if (lastModifiedTimes.remove(f) != null) {
        currentSize.addAndGet(-length);
        currentCount.addAndGet(-1);
      }
    }
  }

  public FileCache(File dir, long maxSize, int maxCount) {
    if (!dir.exists() && !dir.mkdirs())
      throw new RuntimeException(new StringBuilder("can't make dirs in ")
        .append(dir.getAbsolutePath())
        .toString()
      );
    store = new Store(dir, maxSize, maxCount);
  }

  public static FileCache getInstance(File dir) {
    // The key combines absolute path and process id, so each process gets its own instance per
    // directory.
    FileCache instance = instances.get(dir.getAbsoluteFile() + "_" + Process.myPid());
    if (instance == null) {
      // 50 MBs
      instance = new FileCache(dir, 50000000, Integer.MAX_VALUE);
      instances.put(dir.getAbsolutePath() + "_" + Process.myPid(), instance);
    }
    return instance;
  }

  public String readString(String key) {
    File file = store.getAndTouch(key);
    if (!file.exists()) {
      return null;
    } else {
      BufferedReader reader = null;
      boolean discard = false;

      String result;
      try {
        reader = new BufferedReader(new FileReader(file));
        StringBuilder sb = new StringBuilder();

        String line;
        // readLine strips line breaks, so multi-line values come back joined without them.
        while ((line = reader.readLine()) != null) {
          sb.append(line);
        }

        if (AppHelper.isExpired(sb.toString())) {
          discard = true;
          return null;
        }

        String str = sb.toString();
        if (str != null && AppHelper.hasSaveTimeHeader(str.getBytes())) {
          // Drops everything up to and including the first space. With no space, indexOf returns
          // -1 and the whole string is kept.
          str = str.substring(str.indexOf(' ') + 1);
        }

        result = str;
      } catch (IOException e) {
        e.printStackTrace();
        return null;
      } finally {
        if (reader != null) {
          try {
            reader.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        // Unusable content: remove the cache file once the reader is closed, and its length and
        // count from the totals
        if (discard) {
          long length = file.length();
          if (file.delete())
            store.forget(file, length);
        }
      }

      return result;
    }
  }

  public void writeString(String key, String data) {
    File file = store.getFile(key);
    BufferedWriter writer = null;
    // A key written again: its earlier length and count leave the totals before add counts the file.
    store.forget(file, file.length());

    try {
      // FileWriter truncates whatever was stored earlier under this key.
      writer = new BufferedWriter(new FileWriter(file), 1024);
      writer.write(data);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (writer != null) {
        try {
          writer.flush();
          writer.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      // Runs even after a failed write, so the file is still counted and may trigger evictions.
      Store.add(store, file);
    }
  }
}
