/*
 * A single-method callback that hands a WeChat sign-in code to its receiver.
 */
package app.doctor.core.wechat;

/** Receives the code of a WeChat sign-in. */
public interface WechatCodeCallback {
    void onCode(String code);
}
