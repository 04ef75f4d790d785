// Stand-in for the XYLink (Nemo) SDK settings.
package com.ainemo.sdk.otf;

public class Settings {
    public final String appId;

    public Settings(String appId) {
        this.appId = appId;
    }
}
