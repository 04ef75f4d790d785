package app.callback;

/**
 * Type of the slot AppHelper.westernPrescriptionCallback, read on the Flutter event
 * "sendWesternMedicinePrescription"; the reader casts it to the holder it expects.
 */
public interface WesternPrescriptionCallback {
}
