// Stand-in for the Tencent LiteAV native push layer: nothing is captured or sent; it keeps the publishing state and passes push events to the push listener.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

public class TXRtmpApi {
    public interface RtmpDataListener {
        void onAacData(String source, byte[] data, int pts, int clockSync, long ts);

        void onPcmData(String source, byte[] data, int sampleRate, int channels, long ts);

        void onVideoData(String source, byte[] data, int width, int height, int format, int texture, long ts);
    }

    private static ITXLivePushListener pushListener;
    private static String publishUrl;

    public static void initAudioEngine(Context context) {}
    public static void initCrashReport(Context context) {}
    public static void setTempPath(String path) {}
    public static void setDeviceInfo(String url, Context context) {}
    public static void setPublishConfig(TXLivePushConfig config) {}
    public static void setBGMNotify(TXLivePusher.OnBGMNotify notify) {}
    public static void enableLinkMicState(boolean enable, Object params, boolean lowLatency) {}
    public static void startTraeAudioRecord() {}
    public static void stopTraeAudioRecord(boolean clearHandle) {}
    public static void OnAudioControl(int type, int action) {}
    public static void setTraeMute(boolean mute) {}
    public static void setReverb(int type) {}
    public static void setTraeReverb(int type) {}
    public static void sendAudioWithPCM(byte[] data, boolean a, boolean b) {}
    public static void sendVideoBackgroudWithRBGA(byte[] data, int width, int height) {}
    public static void addVideoRawData(String player, byte[] data) {}

    public static int sendVideoWithYUV(byte[] data, int format, int width, int height, boolean b) {
        return 0;
    }

    public static void setPushListener(ITXLivePushListener listener) {
        pushListener = listener;
    }

    public static void onPushEvent(String source, boolean b, int event, Bundle params) {
        ITXLivePushListener listener = pushListener;
        if (listener != null) {
            listener.onPushEvent(event, params);
        }
    }

    public static void addRtmpDataListener(String source, RtmpDataListener listener) {}
    public static void delRtmpDataListener(String source) {}

    /**
     * Only records the URL: no connection is made and nothing is sent, so push events reach the
     * listener only through onPushEvent calls.
     */
    public static void startPublishRtmp(String url) {
        publishUrl = url;
    }

    public static void stopPublishRtmp() {
        publishUrl = null;
    }

    public static boolean isPublishing() {
        return publishUrl != null;
    }
}
