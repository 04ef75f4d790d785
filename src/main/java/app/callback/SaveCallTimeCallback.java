package app.callback;

/**
 * Type of the slot AppHelper.saveCallTimeCallback, read on the Flutter event "saveCallTime"; the
 * reader casts it to the holder it expects.
 */
public interface SaveCallTimeCallback {
}
