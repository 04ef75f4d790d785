package app.callback;

/**
 * Type of the slot AppHelper.wayCallback, read on the Flutter event "getWay"; the reader casts it
 * to the holder it expects.
 */
public interface WayCallback {
}
