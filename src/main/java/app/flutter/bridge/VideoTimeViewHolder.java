/*
 * Wraps a FlutterMainActivity as a VideoTimeViewCallback, so AcceptTimeHandler can cast back and
 * reach the activity.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.VideoTimeViewCallback;

/**
 * AcceptTimeHandler casts AppHelper.videoTimeViewCallback to this type to reach activity.
 */
public class VideoTimeViewHolder implements VideoTimeViewCallback {

    public final FlutterMainActivity activity;

    public VideoTimeViewHolder(FlutterMainActivity activity) {
        this.activity = activity;
    }
}
