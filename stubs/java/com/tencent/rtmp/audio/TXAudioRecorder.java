// Stand-in for the Tencent LiteAV microphone capture (a device: nothing is recorded).
package com.tencent.rtmp.audio;

public class TXAudioRecorder {
    /** No microphone here. */
    public static boolean checkPermission(int sampleRate) {
        return false;
    }

    public void setAudioParam(int sampleRate, int channels, int bits) {}
    public void start() {}
    public void stop() {}
    public void setMute(boolean mute) {}
}
