package app.callback;

/**
 * Type of the slot AppHelper.removeCallTimeCallback, read on the Flutter event
 * "removeCallTimeView"; the reader casts it to the holder it expects.
 */
public interface RemoveCallTimeCallback {
}
