package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

/**
 * ImagePickHandler reads AppHelper.selectPicturesCallback to reach activity.
 */
public class ActivityHolderL1 {
    public final FlutterMainActivity activity;

    public ActivityHolderL1(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
