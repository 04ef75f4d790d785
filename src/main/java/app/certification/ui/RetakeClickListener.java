/*
 * Puts the camera screen back into its shooting state after a retake. The tips are reset and the
 * preview is restarted. The take and light buttons come back, and the confirm and restart buttons
 * are hidden.
 */
package app.certification.ui;

import android.view.View;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.szca.activity.CameraActivity;

/**
 * 点击重新拍摄之后的监听器
 *
 */
public class RetakeClickListener implements View.OnClickListener {
    public final CameraActivity activity;

    public RetakeClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.topTipText.setText(R.string.topTipStart);
        activity.bottomTipText.setVisibility(View.VISIBLE);
        activity.cameraManager.stopPreview();
        activity.cameraManager.startPreview();
        activity.takeButton.setVisibility(View.VISIBLE);
        activity.okButton.setVisibility(View.GONE);
        activity.restartButton.setVisibility(View.GONE);
        activity.lightButton.setVisibility(View.VISIBLE);
    }
}
