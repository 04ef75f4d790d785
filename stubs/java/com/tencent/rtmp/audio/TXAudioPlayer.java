// Stand-in for the Tencent LiteAV PCM player (a device: nothing is heard).
package com.tencent.rtmp.audio;

public class TXAudioPlayer {
    public void setAudioParam(int sampleRate, int channels, int bits) {}
    public void start(String source) {}
    public void play(byte[] data, long ts) {}
    public void stop() {}
}
