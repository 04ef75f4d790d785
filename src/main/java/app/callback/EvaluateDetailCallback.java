package app.callback;

/**
 * Type of the slot AppHelper.evaluateDetailCallback, read on the Flutter event "evaluateDetail";
 * the reader casts it to the holder it expects.
 */
public interface EvaluateDetailCallback {
}
