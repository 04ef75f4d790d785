// Stand-in for the XYLink (Nemo) SDK login answer: the account that logged in.
package com.ainemo.sdk.otf;

public class LoginResponseData {
    public final String displayName;
    public final String externalUserId;

    public LoginResponseData(String displayName, String externalUserId) {
        this.displayName = displayName;
        this.externalUserId = externalUserId;
    }
}
