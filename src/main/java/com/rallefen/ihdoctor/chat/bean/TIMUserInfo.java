/*
 * Holds one process-wide chat user ID and signature pair, created when the class loads and reached
 * through getInstance(); the setters replace the values that every caller reads afterwards.
 */
package com.rallefen.ihdoctor.chat.bean;

/**
 * 聊天用户信息
 */

public class TIMUserInfo {
    private static TIMUserInfo ourInstance = new TIMUserInfo();

    public static TIMUserInfo getInstance() {
        return ourInstance;
    }

    private void TIMUserInfo() {
    }

    private String userID = "YOUR_USER_ID";
    private String userSig = "YOUR_USER_SIG";

    public String getUserID() {
        return userID;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
