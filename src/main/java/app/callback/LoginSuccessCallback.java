package app.callback;

/**
 * Type of the slot AppHelper.loginSuccessCallback, read on the Flutter event "login"; the reader
 * casts it to the holder it expects.
 */
public interface LoginSuccessCallback {
}
