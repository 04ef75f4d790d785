// Stand-in for Tencent IM SDK v2 V2TIMSDKConfig: init options (only the log level is set).
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    public static final int V2TIM_LOG_DEBUG = 3;

    private int logLevel;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
