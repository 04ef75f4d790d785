// Stand-in for the Tencent LiteAV renderer: only its frame-done callback type.
package com.tencent.rtmp.video;

public class VideoRenderer {
    public interface RenderCallback {
        void onVideoFrameDone(int dropCount);
    }
}
