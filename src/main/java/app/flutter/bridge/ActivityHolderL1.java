package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

/**
 * ImagePickHandler reads AppHelper.a_29 to reach activity.
 */
public class ActivityHolderL1 {
    public final FlutterMainActivity activity;

    public ActivityHolderL1(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
