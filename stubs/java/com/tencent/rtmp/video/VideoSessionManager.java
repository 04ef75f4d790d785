// Stand-in for the Tencent LiteAV session manager (no sessions to switch to background here).
package com.tencent.rtmp.video;

public class VideoSessionManager {
    private static final VideoSessionManager instance = new VideoSessionManager();

    public static VideoSessionManager getInstance() {
        return instance;
    }

    public void setBackgroundMode(boolean background, Object owner) {
    }
}
