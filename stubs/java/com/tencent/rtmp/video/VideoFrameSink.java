// Stand-in for the Tencent LiteAV frame input of an encoder session.
package com.tencent.rtmp.video;

public interface VideoFrameSink {
    void sendRgbaFrame(byte[] data, int width, int height);

    void sendYuvFrame(byte[] data, int width, int height);

    void sendYuvPlanarFrame(byte[] data, int width, int height);

    void sendYuvInterleavedFrame(byte[] data, int width, int height);
}
