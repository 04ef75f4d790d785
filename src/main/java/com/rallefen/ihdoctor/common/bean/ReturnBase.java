/*
 * Carries the common status fields of a server reply: a code string, a message, and a flag plus
 * text about a password that will soon expire. Instances are plain mutable holders, and callers
 * compare code against the constants declared here.
 */
package com.rallefen.ihdoctor.common.bean;

import java.io.Serializable;

public class ReturnBase implements Serializable {
    /**
     * Codes are compared with String.equals, so case matters; BaseRecyclerViewFragment checks the
     * literal "success", which equals R_CODE_SUCCESS.
     */
    public static final String R_CODE_SUCCESS = "success";
    public static final String R_CODE_FAILURE = "failure";
    public static final String R_CODE_ERROR = "error";
    public static final String R_CODE_NOT_LOGIN = "notLogin";
    public static final String R_CODE_PERMISSION_DENIED = "denied";
    public static final String R_CODE_PARAM_VALID = "paramValid";

    private String code;
    private String msg;
    /**
     * Defaults to false when the reply carries no such field; GenericsCallback adds pwdSoonExpired
     * and pwdSoonMsg keys to the JSON from response headers.
     */
    private boolean pwdSoonExpired;
    private String pwdSoonMsg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPwdSoonMsg() {
        return pwdSoonMsg;
    }

    public boolean isPwdSoonExpired() {
        return pwdSoonExpired;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPwdSoonExpired(boolean pwdSoonExpired) {
        this.pwdSoonExpired = pwdSoonExpired;
    }

    public void setPwdSoonMsg(String pwdSoonMsg) {
        this.pwdSoonMsg = pwdSoonMsg;
    }

    @Override
    public String toString() {
        return "ReturnBase{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", pwdSoonExpired=" + pwdSoonExpired +
                ", pwdSoonMsg='" + pwdSoonMsg + '\'' +
                '}';
    }
}
