package app.callback;

/**
 * Type of the slot AppHelper.videoTimeViewCallback, read on the Flutter event "showVideoTimeView";
 * the reader casts it to the holder it expects.
 */
public interface VideoTimeViewCallback {
}
