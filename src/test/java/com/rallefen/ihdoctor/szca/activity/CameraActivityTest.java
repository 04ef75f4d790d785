package com.rallefen.ihdoctor.szca.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void shotIsCroppedToTheCardBandAndOkReturnsItsPath() throws Exception {
        String dir = folder.newFolder("photos").getAbsolutePath();
        Intent intent = new Intent().putExtra("take.path", dir);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(500, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        activity.pictureCallback.onPictureTaken(jpeg.toByteArray(), null);

        Bitmap saved = BitmapFactory.decodeFile(activity.savedPicturePath);
        assertEquals(300, saved.getWidth()); // the middle 3/5
        assertEquals(188, saved.getHeight()); // a centred band 5/8 of that width
        assertTrue(activity.savedPicturePath.startsWith(dir));

        activity.okButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(activity.savedPicturePath, shadowOf(activity).getResultIntent().getStringExtra("take.path"));
        assertTrue(activity.isFinishing());
    }
}
