// Stand-in for the XYLink (Nemo) SDK dial callback.
package com.ainemo.sdk.otf;

public interface MakeCallResponse {
    void onCallFail(int code, String msg);

    void onCallSuccess();
}
