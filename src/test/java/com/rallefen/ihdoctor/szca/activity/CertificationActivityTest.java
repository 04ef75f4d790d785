/*
 * Drives CertificationActivity under Robolectric through its ID-card step: submitting with no
 * recognised card, feeding in a camera photo that cannot be recognised, and pressing back with and
 * without card data. Each test builds its own activity with buildActivity(...).setup(). It reads
 * toasts and dialogs through Robolectric's shadows and checks the activity's certInfo and
 * idCardPhotoPath fields directly, so those fields must stay visible to this package.
 */
package com.rallefen.ihdoctor.szca.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.rallefen.ihdoctor.MApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.sdk.model.StringPair;

@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {
    /**
     * Gives each test a fresh directory that is deleted afterwards; the camera test writes its
     * photo there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void nextNeedsARecognisedCard() {
        CertificationActivity activity = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        // No card has been recognised, so certInfo is still null; the click must end in the prompt
        // toast and start no next screen.
        activity.submitButton.performClick();
        assertEquals("请上传本人身份证照片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cameraPhotoIsRecognisedUpToTheLicenceRefusal() throws Exception {
        // Set before the activity is built, so any code that reads this static field during setup
        // or recognition sees the Robolectric application.
        MApplication.appContext = RuntimeEnvironment.getApplication();
        File photo = folder.newFile("card.jpg");
        // Three bytes are not a decodable image, which is what leads recognition to its failure
        // toast.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        CertificationActivity activity = Robolectric.buildActivity(CertificationActivity.class).setup().get();

        // Request code 200, with the photo path under "take.path", is how the test hands a camera
        // photo to the activity. Recognition does not finish inside this call.
        activity.onActivityResult(200, Activity.RESULT_OK, new Intent().putExtra("take.path", photo.getAbsolutePath()));
        // Polls for at most 10 seconds. Work posted to Robolectric's paused main looper runs only
        // when idle() is called, so the loop alternates idling with short sleeps until a toast
        // appears. On a timeout the toast text is null and the assertion below fails.
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("身份证信息失败错误，请重新上传", ShadowToast.getTextOfLatestToast());
        // A failed recognition leaves certInfo null, but the chosen photo path is still stored.
        assertNull(activity.certInfo);
        assertEquals(photo.getAbsolutePath(), activity.idCardPhotoPath);
    }

    @Test
    public void leavingWithARecognisedCardAsksFirst() {
        CertificationActivity activity = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        // Any non-null certInfo, even an empty StringPair, counts as card data for the back check.
        activity.certInfo = new StringPair();
        activity.onBackPressed();
        // With card data present, back must keep the activity open and show a dialog instead.
        assertFalse(activity.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        CertificationActivity fresh = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        // With certInfo null, back finishes straight away.
        fresh.onBackPressed();
        assertTrue(fresh.isFinishing());
    }
}
