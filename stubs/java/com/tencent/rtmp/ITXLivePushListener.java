// Stand-in for the Tencent LiteAV push listener.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle params);

    void onNetStatus(Bundle status);
}
