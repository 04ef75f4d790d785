package app.callback;

/**
 * Type of the slot AppHelper.decoctionCallback, read on the Flutter event "getJianFa"; the reader
 * casts it to the holder it expects.
 */
public interface DecoctionCallback {
}
