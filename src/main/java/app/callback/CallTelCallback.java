package app.callback;

/**
 * Type of the slot AppHelper.callTelCallback, read on the Flutter event "chatCallTel"; the reader
 * casts it to the holder it expects.
 */
public interface CallTelCallback {
}
