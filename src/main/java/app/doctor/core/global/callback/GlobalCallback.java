package app.doctor.core.global.callback;

/** Marker for the handle MainActivity leaves in MediaSessionCompat.a_20. */
public interface GlobalCallback {
}
