/*
 * Tests CameraActivity's capture path without real hardware. The first two tests feed a 500×400
 * JPEG straight into pictureCallback. They check the saved crop or, when the folder can't be
 * created, that only retake is offered. The third calls surfaceCreated with no camera registered.
 * The last drives CameraController directly with a shadow camera whose parameters make openDriver
 * fail, then checks that startPreview leaves the released camera idle.
 */
package com.rallefen.ihdoctor.szca.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;

import com.rallefen.eydoctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.camera.CameraController;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    /**
     * A fresh folder per test, deleted afterwards, so saved pictures never carry over between
     * tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void shotIsCroppedToTheCardBandAndOkReturnsItsPath() throws Exception {
        String dir = folder.newFolder("photos").getAbsolutePath();
        Intent intent = new Intent().putExtra("take.path", dir);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Worked size: 3/5 of the 500 px width is 300. 5/8 of 300 is 187.5, saved as 188, which
        // fits inside the 400 px height.
        Bitmap.createBitmap(500, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        activity.pictureCallback.onPictureTaken(jpeg.toByteArray(), null);

        Bitmap saved = BitmapFactory.decodeFile(activity.savedPicturePath);
        assertEquals(300, saved.getWidth()); // the middle 3/5
        assertEquals(188, saved.getHeight()); // a centred band 5/8 of that width
        // The saved file lands inside the folder passed as "take.path".
        assertTrue(activity.savedPicturePath.startsWith(dir));

        activity.okButton.performClick();
        // OK returns RESULT_OK with the saved path under the same "take.path" key.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(activity.savedPicturePath, shadowOf(activity).getResultIntent().getStringExtra("take.path"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shotThatCannotBeWrittenOffersRetakeButNoOk() throws Exception {
        // The storage folder cannot be made: a file stands where its parent should be.
        String dir = folder.newFile("blocked").getAbsolutePath() + "/photos";
        Intent intent = new Intent().putExtra("take.path", dir);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(500, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        activity.pictureCallback.onPictureTaken(jpeg.toByteArray(), null);

        // When the write fails, no path is kept.
        assertNull(activity.savedPicturePath);
        // OK stays hidden, so a missing file can never be returned.
        assertEquals(View.GONE, activity.okButton.getVisibility());
        assertEquals(View.VISIBLE, activity.restartButton.getVisibility());
    }

    @Test
    public void cameraThatCannotBeOpenedIsReportedAndTheScreenCloses() {
        // No camera is registered, so opening the driver fails.
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, new Intent()).setup().get();

        // Invoked directly so the open attempt happens now rather than waiting for a real surface.
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.surfaceview)).getHolder());

        assertEquals("相机打开失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraReleasedAfterFailedParametersIsNotPreviewed() {
        // Registers camera 0 so Camera.open succeeds and returns a shadowed camera.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Camera camera = Camera.open(0);
        camera.getParameters().remove("preview-size-values"); // the size setup throws
        CameraController controller = new CameraController(640, 480);
        // Assigned directly so the controller works on the prepared camera.
        controller.camera = camera;
        try {
            controller.openDriver(new ShadowSurfaceView.FakeSurfaceHolder());
            fail("openDriver reported success");
        } catch (IOException expected) {
        }

        // Called after the failed open, as a caller might do after ignoring the exception; it must
        // leave the released camera alone.
        controller.startPreview();

        assertTrue(shadowOf(camera).isReleased());
        assertFalse(shadowOf(camera).isPreviewing());
    }
}
