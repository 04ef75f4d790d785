/*
 * Background service that reads every code in the SVNDIC_CODE column of T_HA_SETUP_SVNDIC and asks
 * the server for their versions in one GET. On each start command it opens the database, collects
 * the codes, and closes the cursor and database. It sends the request only when at least one code
 * was found. The reply goes to DicVersionCallback, which is given this service twice: as context
 * and as a third argument. The static counters are shared by every instance in the process.
 */
package com.rallefen.ihdoctor.main.service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.util.Log;

import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.main.bean.DicVersionBeans;

import app.data.db.BasicDataDao;
import app.util.ApiPaths;
import app.util.Logger;
import app.util.ThreadUtils;
import app.doctor.core.main.callback.DicVersionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 *  功能：后台更新数据字典
 *
 */
public class DownloadDicService extends Service {
    public static int sessionCount = 0;
    /**
     * 字典处理类
     */
    public BasicDataDao dicDao;
    /**
     * 请求计数器
     */
    public static int counter = 0;
    /**
     * Returns the current value, then increments it: the first call gives 0, the next 1.
     */
    public static int nextCount() {
        return counter++;
    }

    public final void stopDownloadService() {

        // An explicit stopService stops this service regardless of how many start commands it
        // received.
        Intent intent = new Intent(this, DownloadDicService.class);
        stopService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new DAO is created on each start command and replaces the field.
        dicDao = new BasicDataDao(this);
        // The query and the request run inside a Runnable handed to ThreadUtils.runSynchronized.
        ThreadUtils.runSynchronized(new Runnable() {
            @Override
            public void run() {
                List<String> dics = new ArrayList<>();
                Cursor cursor = null;
                try {
                    try {
                        // If opening or querying fails, the inner catch logs it and dics keeps
                        // what was read so far, possibly nothing.
                        dicDao.openDatabase();
                        cursor = dicDao.database.rawQuery("select * from T_HA_SETUP_SVNDIC", null);
                        while (cursor.moveToNext()) {
                            dics.add(cursor.getString(cursor.getColumnIndex("SVNDIC_CODE")));
                        }
                    } catch (Exception e) {
                        Log.e("BasicDataDao", e.getMessage());
                    }
                } catch (Throwable e) {
                    // 忽略其余异常，继续关闭游标和数据库
                }
                // Reached even after a failed read, because both catches swallow the error. The
                // cursor may still be null here.
                dicDao.closeCursor(cursor);
                dicDao.closeDatabase();
                // An empty table or a failed read sends no request.
                if (dics.size() > 0) {
                    Logger.trace("selectAllTable:" + dics.size());
                    ParamsBuild build = new ParamsBuild(DownloadDicService.this, ApiPaths.dicVersionsUrl);
                    for (int i = 0; i < dics.size(); i++) {
                        // Adds one dicCodes entry per code, so the key repeats: three codes give
                        // three dicCodes parameters.
                        build.addStr(new String("dicCodes"), dics.get(i));
                    }
                    RequestUtils.getInstance(DownloadDicService.this).get(build, new DicVersionCallback(DownloadDicService.this, DicVersionBeans.class, DownloadDicService.this));
                }
            }
        });
        // Returns the Service default start mode.
        return super.onStartCommand(intent, flags, startId);
    }
}
