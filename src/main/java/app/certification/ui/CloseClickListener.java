/*
 * Click handler that only finishes the camera activity it was given, which closes that screen and
 * returns to the previous one.
 */
package app.certification.ui;

import android.view.View;

import com.rallefen.ihdoctor.szca.activity.CameraActivity;

/**
 * 点击关闭界面的监听器
 *
 */
public class CloseClickListener implements View.OnClickListener {
    public final CameraActivity activity;

    public CloseClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
