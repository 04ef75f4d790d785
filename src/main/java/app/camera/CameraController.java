/*
 * Opens an Android camera, sets preview and picture sizes nearest a requested width, and starts
 * and stops its preview. Callers run openDriver with a surface holder, then startPreview and
 * stopPreview. These synchronized methods share the camera, its parameters, the previewing flag
 * and the PreviewSession.
 */
package app.camera;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

public class CameraController {
    public static final String TAG = "g.m.a.l.c.b";
    public Camera camera;
    public Camera.Parameters parameters;
    public PreviewSession previewSession;
    public boolean previewing;
    public int desiredWidth;
    public int desiredHeight;
    public CameraController(int desiredWidth, int desiredHeight) {
        this.desiredWidth = desiredWidth;
        this.desiredHeight = desiredHeight;
    }
    /**
     * A negative cameraId picks the first back-facing camera, or camera 0 if none faces back; a
     * non-negative id is opened as given. Returns null when the device has no cameras or the
     * requested id is out of range.
     */
    public Camera openCamera(int cameraId) {
        int numberOfCameras = Camera.getNumberOfCameras();
        if(numberOfCameras == 0) {
            Log.e(TAG, "No cameras!");
            return null;
        }
        boolean requested = (cameraId >= 0);
        if(!requested) {
            // With no back-facing camera the loop ends at cameraId == numberOfCameras, which leads
            // to the camera 0 fallback below.
            for(cameraId = 0; cameraId < numberOfCameras; cameraId++) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, cameraInfo);
                if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    break;
                }
            }
        }
        Camera camera = null;
        if(cameraId < numberOfCameras) {
            Log.e(TAG, "Opening camera #" + cameraId);
            camera = Camera.open(cameraId);
        }else {
            if(requested) {
                Log.e(TAG, "Requested camera does not exist: " + cameraId);
            }else {
                Log.e(TAG, "No camera facing back; returning camera #0");
                camera = Camera.open(0);
            }
        }
        return camera;
    }
    public synchronized void openDriver(SurfaceHolder surfaceHolder) throws IOException {
        Log.e(TAG, "openDriver");
        Camera camera = this.camera;
        if(camera == null) {
            //打开后置摄像头
            camera = openCamera(-1);
            if(camera == null) {
                throw new IOException();
            }
            this.camera = camera;
        }
        camera.setPreviewDisplay(surfaceHolder);
        try {
            parameters = camera.getParameters();
            List<Camera.Size> lsPrew = parameters.getSupportedPreviewSizes();
            int[] longInt = new int[lsPrew.size()];
            int[] wideInt = new int[lsPrew.size()];
            for(int i = 0; i < lsPrew.size(); i++) {
                int wide = lsPrew.get(i).height;
                longInt[i] = Math.abs(lsPrew.get(i).width - desiredWidth);
                wideInt[i] = Math.abs(wide - desiredHeight);
            }
            // Picks the preview size whose width is closest to desiredWidth; height is not
            // weighed. Because of <= a tie goes to the later list entry. For example, desiredWidth
            // 1280 with widths 1920, 1280, 1280 gives differences 640, 0, 0 and j = 2. An empty
            // list throws here and reaches the catch below.
            int minLong = longInt[0];
            int j = 0;
            for(int i = 0; i < longInt.length; i++) {
                if(longInt[i] <= minLong) {
                    minLong = longInt[i];
                    j = i;
                }
            }
            List<Camera.Size> lsPic = parameters.getSupportedPictureSizes();
            longInt = new int[lsPic.size()];
            wideInt = new int[lsPic.size()];
            for(int i = 0; i < lsPic.size(); i++) {
                int wide = lsPic.get(i).height;
                longInt[i] = Math.abs(lsPic.get(i).width - desiredWidth);
                wideInt[i] = Math.abs(wide - desiredHeight);
            }
            // Same nearest-width rule, applied to the supported picture sizes to choose k.
            minLong = longInt[0];
            int k = 0;
            for(int i = 0; i < longInt.length; i++) {
                if(longInt[i] <= minLong) {
                    minLong = longInt[i];
                    k = i;
                }
            }
            parameters.setPreviewSize(lsPrew.get(j).width, lsPrew.get(j).height);//预览尺寸
            parameters.setPictureSize(lsPic.get(k).width, lsPic.get(k).height);//图片尺寸
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setJpegQuality(100);
            camera.setParameters(parameters);
        }catch (Exception e) {
            camera.release();
            this.camera = null;
            throw new IOException(e);
        }
    }
    public synchronized void startPreview() {
        Log.e(TAG, "startPreview");
        Camera camera = this.camera;
        // Skipped without a camera or while already previewing, so only one PreviewSession exists
        // at a time.
        if(camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
            previewSession = new PreviewSession(this.camera);
        }
    }
    public synchronized void stopPreview() {
        Log.e(TAG, "stopPreview");
        // The session is stopped and dropped before the camera preview. Each step is guarded, so
        // calling stopPreview twice is harmless.
        if(previewSession != null){
            previewSession.stop();
            previewSession = null;
        }
        if(camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }
}
