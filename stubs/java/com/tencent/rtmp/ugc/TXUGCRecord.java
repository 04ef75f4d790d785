// Stand-in for the Tencent LiteAV short-video recorder: no camera; reports progress while "recording" and on stop writes a small MP4-headed file whose path it reports.
package com.tencent.rtmp.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TXUGCRecord {
    private static final int START_RECORD_BUSY = -1;
    private static final int RECORD_RESULT_FAILED = -1;
    /** An empty ISO media file: just its 'ftyp' box. */
    private static final byte[] FTYP = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    private static TXUGCRecord instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TXRecordCommon.ITXVideoRecordListener listener;
    private boolean recording;
    private long startedAt;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                if (listener != null) {
                    listener.onRecordProgress(SystemClock.elapsedRealtime() - startedAt);
                }
                main.postDelayed(this, 100);
            }
        }
    };

    private TXUGCRecord(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord(context);
        }
        return instance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    /**
     * Returns 0 without using config or view in this stub, unlike LiteAV, which starts the camera
     * preview that config describes inside view.
     */
    public int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) {
        return 0;
    }

    public void stopCameraPreview() {
    }

    public int startRecord() {
        if (recording) {
            return START_RECORD_BUSY;
        }
        recording = true;
        startedAt = SystemClock.elapsedRealtime();
        main.postDelayed(progress, 100);
        return TXRecordCommon.START_RECORD_OK;
    }

    public int stopRecord() {
        if (!recording) {
            return 0;
        }
        recording = false;
        main.removeCallbacks(progress);
        final TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        File file = new File(new File(context.getCacheDir(), "TXUGC"), "TXUGC_" + System.currentTimeMillis() + ".mp4");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(FTYP);
            result.retCode = TXRecordCommon.RECORD_RESULT_OK;
            result.descMsg = "";
            result.videoPath = file.getAbsolutePath();
        } catch (IOException e) {
            result.retCode = RECORD_RESULT_FAILED;
            result.descMsg = e.getMessage();
        }
        // Delivered later, as the SDK does once the clip is written: a listener detached right
        // after stopRecord hears nothing.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRecordComplete(result);
                }
            }
        });
        return 0;
    }
}
