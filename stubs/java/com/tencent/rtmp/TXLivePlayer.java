// Stand-in for the Tencent LiteAV player: its handler, stream-id lookup and the two listener types its helpers use.
package com.tencent.rtmp;

import android.os.Handler;
import android.os.Looper;

public class TXLivePlayer {
    public interface AccelerateUrlListener {
        void onAccelerateUrl(String url);
    }

    public interface ITXVideoRawDataListener {
        void onVideoRawDataAvailable(byte[] data, int width, int height, int format);
    }

    public Handler mHandler = new Handler(Looper.getMainLooper());

    /** The stream id of a play url: its last path part without query or extension. */
    public String getStreamIDByStreamUrl(String url) {
        if (url == null) {
            return null;
        }
        String id = url.trim();
        if (id.indexOf('?') >= 0) {
            id = id.substring(0, id.indexOf('?'));
        }
        id = id.substring(id.lastIndexOf('/') + 1);
        return id.indexOf('.') >= 0 ? id.substring(0, id.indexOf('.')) : id;
    }
}
