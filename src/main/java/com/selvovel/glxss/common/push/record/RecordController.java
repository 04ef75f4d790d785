/*
 * Holds the shared state for writing encoded audio and video into a MediaMuxer. This covers the
 * output formats, one BufferInfo per track, the track indexes, the recording status with its
 * listener, and the start timestamp used to shift sample times.
 */
package com.selvovel.glxss.common.push.record;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

public class RecordController {
    /*
    录制控制器的状态
     */
    public enum Status{
        /*
        录制器开始
         */
        STARTED,
        /*
        录制器停止
         */
        STOPPED,
        /*
        录制器录制中
         */
        RECORDING,
        /*
        录制器暂停
         */
        PAUSED,
        /*
        录制器恢复
         */
        RESUMED
    }
    public interface StatusListener{

        void onStatusChange(Status status);
    }


    /*
    音频解码器输出合成格式化类
     */
    public MediaFormat audioFormat;
    /*
    视频解码器输出合成格式化类
     */
    public MediaFormat videoFormat;
    /*
    系统录制器控制类
     */
    public MediaMuxer muxer;
    /*
    录制状态回调接口
     */
    public StatusListener statusListener;
    /*
        录制控制器的状态
     */
    public Status status = Status.STOPPED;
    /*
    视频解码器输出合成信息
     */
    public MediaCodec.BufferInfo videoBufferInfo = new MediaCodec.BufferInfo();
    /*
    音频解码器输出合成信息
     */
    public MediaCodec.BufferInfo audioBufferInfo = new MediaCodec.BufferInfo();
    /*
    视频轨道索引
     */
    public int videoTrackIndex = -1;
    /*
    音频轨道索引
     */
    public int audioTrackIndex = -1;
    public long videoStartTimeUs = 0;
    /*
    录制开始时间戳
     */
    public long startTimeUs = 0;

    /**
     * Copies one sample's flags, offset and size into destBufferInfo and shifts its timestamp so
     * the recording begins at zero. For example, with startTimeUs 2000000 a source time of 5000000
     * becomes 3000000. If startTimeUs is left at 0, times pass through unchanged.
     */
    public final void copyBufferInfo(MediaCodec.BufferInfo destBufferInfo,
                       MediaCodec.BufferInfo srcBufferInfo) {
        destBufferInfo.flags = srcBufferInfo.flags;
        destBufferInfo.offset = srcBufferInfo.offset;
        destBufferInfo.size = srcBufferInfo.size;
        destBufferInfo.presentationTimeUs = srcBufferInfo.presentationTimeUs - startTimeUs;
    }
}
