package app.callback;

/**
 * Type of the slot AppHelper.frequencyCallback, read on the Flutter event "getFrequency"; the
 * reader casts it to the holder it expects.
 */
public interface FrequencyCallback {
}
