/*
 * Carries the activity used for both the permission request and the gallery launch. Unlike the
 * other holders, it implements no callback interface.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

/**
 * ImagePickHandler reads AppHelper.selectPicturesCallback to reach activity.
 */
public class SelectPicturesHolder {
    public final FlutterMainActivity activity;

    public SelectPicturesHolder(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
