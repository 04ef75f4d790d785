/*
 * One-method callback contract; the implementer carries out the sign-out when called.
 */
package app.callback;

/** Signs out from the current Flutter page. */
public interface PushLoginListener {
    void logoutToLogin();
}
