/*
 * Confirm-button handler of the camera screen; it ends the screen with the photo's path as the
 * result.
 */
package app.core.doctor.certification.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rallefen.ihdoctor.szca.activity.CameraActivity;

/**
 * 确认使用拍摄的照片: returns the saved file under "take.path".
 */
public class ConfirmClickListener implements View.OnClickListener {
    public final CameraActivity activity;

    public ConfirmClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // savedPicturePath must already hold the captured file. The result goes to whoever started
        // CameraActivity for a result, such as PhotoSourceDialog with request code 200.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("take.path", activity.savedPicturePath));
        activity.finish();
    }
}
