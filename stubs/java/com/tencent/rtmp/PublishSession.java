// Stand-in for the Tencent LiteAV pause-frame session (no frames are made here).
package com.tencent.rtmp;

import android.content.Context;

public class PublishSession {
    public interface FrameListener {
        void onBackgroundVideo(byte[] data, int width, int height);
    }

    public PublishSession(Context context) {
    }

    public void setFrameListener(FrameListener listener) {
    }

    public void setConfig(TXLivePushConfig config) {
    }

    /** Starts the session and runs the task once it is up. */
    public void start(Runnable onStarted) {
        if (onStarted != null) {
            onStarted.run();
        }
    }

    public void stop() {
    }
}
