package app.doctor;

import com.rallefen.ihdoctor.MApplication;

public class FlutterEngineListener implements g.h.a.d_2.a_2 {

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
