package app.callback;

/**
 * Type of the slot AppHelper.usageCallback, read on the Flutter event "getYongFa"; the reader casts
 * it to the holder it expects.
 */
public interface UsageCallback {
}
