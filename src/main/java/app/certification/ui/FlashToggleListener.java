/*
 * Toggles the camera torch on each click. The activity's torchOn flag picks the branch. While
 * holding the lock on the shared CameraController, the code reads fresh parameters from the
 * camera, sets the flash mode to torch or off and writes them back. Last, the light button icon is
 * swapped to match.
 */
package app.certification.ui;

import android.hardware.Camera;
import android.util.Log;
import android.view.View;

import app.camera.CameraController;
import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.szca.activity.CameraActivity;

/**
 * 开启关闭flash
 *
 */
public class FlashToggleListener implements View.OnClickListener {
    public final CameraActivity activity;

    public FlashToggleListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag and the icon flip even when
        // camera is null.
        if (!activity.torchOn) {
            activity.torchOn = true;
            CameraController cameraManager = activity.cameraManager;
            // Locking the controller keeps this read-modify-write of the camera parameters from
            // interleaving with other work that locks the same object, such as the takePicture
            // call in TakePictureClickListener.
            synchronized (cameraManager) {
                Log.e(CameraController.TAG, "openLight");
                Camera camera = cameraManager.camera;
                if (camera != null) {
                    // The parameters are read again from the camera each time, so the copy stored
                    // on the controller matches the camera before only the flash mode is changed.
                    cameraManager.parameters = camera.getParameters();
                    cameraManager.parameters.setFlashMode("torch");
                    cameraManager.camera.setParameters(cameraManager.parameters);
                }
            }
            activity.lightButton.setImageResource(R.mipmap.btnbg_light_on_camera);
        } else {
            activity.torchOn = false;
            CameraController cameraManager = activity.cameraManager;
            synchronized (cameraManager) {
                Log.e(CameraController.TAG, "offLight");
                Camera camera = cameraManager.camera;
                if (camera != null) {
                    cameraManager.parameters = camera.getParameters();
                    cameraManager.parameters.setFlashMode("off");
                    cameraManager.camera.setParameters(cameraManager.parameters);
                }
            }
            activity.lightButton.setImageResource(R.mipmap.btnbg_light_off_camera);
        }
    }
}
