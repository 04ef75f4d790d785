package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

/**
 * PopApplyPageHandler reads AppHelper.popApplyPageCallback to reach activity.
 */
public class ActivityHolderK1 {
    public final FlutterMainActivity activity;

    public ActivityHolderK1(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
