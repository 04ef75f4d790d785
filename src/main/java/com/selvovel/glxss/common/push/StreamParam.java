/*
 * Holds audio and video encoding settings as public mutable fields. The defaults are 1280x720 at
 * 30 fps, 48000 Hz single-channel audio, and surface-mode encoding.
 */
package com.selvovel.glxss.common.push;

public class StreamParam {
    public static enum EnCodeType{
        /*
        表面编码，采用的是 MediaCodec的 InputSurface 模式
         */
        SURFACE,
        /*
        数据编码，采用的是 MediaCodec的 ByteBuffer 模式
         */
        NV21
    }


    public int width;
    public int height;
    public int videoBitRate;//视频码率
    public int frameRate;//帧率

    public int sampleRate;//音频采样率
    public int audioBitRate;//音频码率
    public int channelCount;//音频声道数

    public EnCodeType encodeType;//编码类型


    public StreamParam() {
        width = 1280;
        height = 720;
        // 480*1024*6 evaluates to 2949120.
        videoBitRate = 480*1024*6;
        frameRate = 30;
        sampleRate = 48000;
        audioBitRate = 192000;
        encodeType = EnCodeType.SURFACE;
        channelCount = 1;
    }
}
