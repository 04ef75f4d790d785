package app.callback;

/**
 * Type of the slot AppHelper.callTimeViewCallback, read on the Flutter event "showCallTimeView";
 * the reader casts it to the holder it expects.
 */
public interface CallTimeViewCallback {
}
