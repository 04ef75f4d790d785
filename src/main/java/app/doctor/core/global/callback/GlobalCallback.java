package app.doctor.core.global.callback;

/** Slot AppHelper.a_20: the main screen, asked by Flutter pages to check for a new version. */
public interface GlobalCallback {
    void checkUpdate();
}
