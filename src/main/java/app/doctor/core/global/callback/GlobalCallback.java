/*
 * A single-method callback asking its implementer to run a version update check.
 */
package app.doctor.core.global.callback;

/**
 * Slot AppHelper.versionUpdateCallback: the main screen, asked by Flutter pages to check for a new
 * version.
 */
public interface GlobalCallback {
    void checkUpdate();
}
