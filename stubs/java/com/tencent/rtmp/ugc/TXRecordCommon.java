// Stand-in for the Tencent LiteAV short-video recorder's constants, config, result and listener.
package com.tencent.rtmp.ugc;

import android.os.Bundle;

/**
 * Only three constants and two config fields, fewer than the LiteAV class.
 */
public class TXRecordCommon {
    public static final int START_RECORD_OK = 0;
    public static final int RECORD_RESULT_OK = 0;
    public static final int VIDEO_QUALITY_LOW = 0;

    public static class TXUGCSimpleConfig {
        public int videoQuality;
        public boolean isFront;
    }

    public static class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
    }

    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }
}
