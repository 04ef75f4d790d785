// Stand-in for the Tencent LiteAV screen capture: keeps its params (nothing is captured).
package com.tencent.rtmp.video;

import android.content.Context;

public class TXScreenCapture {
    private VideoEncodeTypes.VideoEncodeParams params;

    public TXScreenCapture(Context context) {
    }

    public void start(VideoEncodeTypes.VideoEncodeParams params) {
        this.params = params;
    }

    public void stop() {
        params = null;
    }

    public void setEncodeParams(VideoEncodeTypes.VideoEncodeParams params) {
        this.params = params;
    }

    public boolean isHardwareEncoding() {
        return params != null && params.hardwareAccel;
    }

    public void setVideoBitrate(int bitrate) {}
    public void setBitrateRange(int min, int max) {}
    public void setVideoFPS(int fps) {}
}
