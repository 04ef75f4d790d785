package app.callback;

/**
 * Type of the slot AppHelper.endGuideCallback, read on the Flutter event "endGuide"; the reader
 * casts it to the holder it expects.
 */
public interface EndGuideCallback {
}
