package app.callback;

/**
 * Type of the slot AppHelper.hospitalToMineCallback, read on the Flutter event "hospitalToMine";
 * the reader casts it to the holder it expects.
 */
public interface HospitalToMineCallback {
}
