/*
 * Makes sure a device id exists in the file cache for the app's files directory. The constructor
 * reads DEVICE_ID_CACHE and, when AppHelper.isEmpty judges it empty, stores a random UUID that
 * later getDeviceId calls return.
 */
package app.sdk;

import android.content.Context;
import app.util.AppHelper;

import app.cache.FileCache;
import app.model.DeviceRecord;
import app.sdk.net.HttpConnector;

import com.google.gson.Gson;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

public final class DeviceIdProvider extends AsyncExecutor {
  public FileCache cache;
  public DeviceRecord records = new DeviceRecord();

  static {
    new ReentrantLock();
  }

  public DeviceIdProvider(Context context) {
    context.getApplicationContext();
    File dir = context.getFilesDir();
    this.cache = FileCache.getInstance(dir);
    context.getApplicationContext();
    new Gson();
    HttpConnector httpConnector = new HttpConnector(context);
    httpConnector.headerProvider = null;

    String deviceId = this.getDeviceId();
    if (AppHelper.isEmpty(deviceId))
      this.cache.writeString("DEVICE_ID_CACHE", UUID.randomUUID().toString());
  }

  public String getDeviceId() {
    // readString refreshes the file's time and yields null when the file is missing, judged
    // expired or unreadable.
    return this.cache.readString("DEVICE_ID_CACHE");
  }
}
