// Stand-in for the Tencent LiteAV server config: no server is asked; hardware encoding is not listed as supported.
package com.tencent.rtmp.net;

import android.content.Context;

public class NetConfigManager {
    private static final NetConfigManager instance = new NetConfigManager();

    public static NetConfigManager getInstance() {
        return instance;
    }

    public static boolean isHardwareEncodeSupported() {
        return false;
    }

    public void init(Context context) {}
    public void fetchConfig() {}
}
