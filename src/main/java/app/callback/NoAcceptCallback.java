package app.callback;

/**
 * Type of the slot AppHelper.noAcceptCallback, read on the Flutter event "pushNoAccept"; the reader
 * casts it to the holder it expects.
 */
public interface NoAcceptCallback {
}
