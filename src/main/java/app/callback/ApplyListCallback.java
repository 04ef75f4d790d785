package app.callback;

/**
 * Type of the slot AppHelper.applyListCallback, read on the Flutter event "backApplyList"; the
 * reader casts it to the holder it expects.
 */
public interface ApplyListCallback {
}
