/*
 * Holds a FlutterMainActivity for the apply-page slot; unlike the other holders, it implements no
 * interface.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

/**
 * PopApplyPageHandler reads AppHelper.popApplyPageCallback to reach activity.
 */
public class ApplyPageHolder {
    public final FlutterMainActivity activity;

    public ApplyPageHolder(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
