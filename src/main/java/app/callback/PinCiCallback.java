package app.callback;

/**
 * Type of the slot AppHelper.pinCiCallback, read on the Flutter event "getPinCi"; the reader casts
 * it to the holder it expects.
 */
public interface PinCiCallback {
}
