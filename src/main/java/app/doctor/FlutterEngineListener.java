/*
 * FlutterBoost lifecycle listener with no state and no work: its constructor keeps nothing, and
 * its engine-created callback returns at once.
 */
package app.doctor;

import com.rallefen.ihdoctor.MApplication;

public class FlutterEngineListener implements com.idlefish.flutterboost.FlutterBoost.BoostLifecycleListener {

    /**
     * The application argument is ignored; nothing is stored.
     */
    public FlutterEngineListener(MApplication mApplication) {
    }

    /** The Flutter engine needs nothing more from the app once it is up. */
    @Override
    public void onEngineCreated() {
    }
}
