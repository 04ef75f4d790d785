/*
 * Single no-argument callback; the implementer decides how sign-in proceeds.
 */
package app.callback;

/** Starts the WeChat sign-in of the current Flutter page. */
public interface WechatLoginListener {
    void startWechatLogin();
}
