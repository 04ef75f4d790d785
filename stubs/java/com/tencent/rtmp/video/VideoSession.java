// Stand-in for the Tencent LiteAV encoder session: keeps its params and takes frames (dropped; no encoder here).
package com.tencent.rtmp.video;

public class VideoSession {
    private VideoEncodeTypes.VideoEncodeParams params;
    private final VideoFrameSink sink = new VideoFrameSink() {
        @Override public void sendRgbaFrame(byte[] data, int width, int height) {}
        @Override public void sendYuvFrame(byte[] data, int width, int height) {}
        @Override public void sendYuvPlanarFrame(byte[] data, int width, int height) {}
        @Override public void sendYuvInterleavedFrame(byte[] data, int width, int height) {}
    };

    public void start(VideoEncodeTypes.VideoEncodeParams params) {
        this.params = params;
    }

    public void stop() {
        params = null;
    }

    /** The frame input while started, else null. */
    public Object getSource() {
        return params == null ? null : sink;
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
