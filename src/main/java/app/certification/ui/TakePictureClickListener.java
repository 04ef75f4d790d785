/*
 * Starts a still capture on click. The loading overlay is shown first. Then, while holding the
 * controller lock, the camera takes a picture, and its JPEG data goes to the activity's
 * pictureCallback.
 */
package app.certification.ui;

import android.view.View;

import com.rallefen.ihdoctor.szca.activity.CameraActivity;

/**
 * 拍照按钮的监听器
 *
 */
public class TakePictureClickListener implements View.OnClickListener {
    public final CameraActivity activity;

    public TakePictureClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        synchronized (activity.cameraManager) {
            activity.cameraManager.camera.takePicture(null, null, activity.pictureCallback);
        }
    }
}
