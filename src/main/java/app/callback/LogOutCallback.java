package app.callback;

/**
 * Type of the slot AppHelper.logOutCallback, read on the Flutter event "logOut"; the reader casts
 * it to the holder it expects.
 */
public interface LogOutCallback {
}
