// Stand-in for the Tencent LiteAV pusher: only the two listener types the publisher takes.
package com.tencent.rtmp;

public class TXLivePusher {
    public interface VideoCustomProcessListener {
    }

    public interface OnBGMNotify {
    }
}
