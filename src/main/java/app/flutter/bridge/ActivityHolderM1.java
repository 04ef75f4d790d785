package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

/**
 * Only holds a FlutterMainActivity in AppHelper.flutterMainActivityHolder and has no behavior.
 */
public class ActivityHolderM1 {
    public final FlutterMainActivity activity;

    public ActivityHolderM1(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
