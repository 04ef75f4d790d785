// Stand-in for the XYLink (Nemo) SDK login callback.
package com.ainemo.sdk.otf;

public interface ConnectNemoCallback {
    void onFailed(int errorCode);

    void onNetworkTopologyDetectionFinished(LoginResponseData data);

    void onSuccess(LoginResponseData data, boolean isNotify);
}
