/*
 * Runs CertifiedVideoActivity under Robolectric through its recording step: a full clip that ends
 * on the result screen, and a back press during recording. @Before puts a logged-in doctor into
 * MApplication's static fields, and start() launches the activity with name, ID number and ID
 * photo extras. The tests read the recording and recordResult fields directly and move the main
 * looper's clock forward instead of waiting in real time. Because the ID photo path names a
 * missing file, the first test expects the flow to end on a failed result.
 */
package com.rallefen.ihdoctor.szca.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.MApplication;
import com.rallefen.ihdoctor.main.bean.LoginUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CertifiedVideoActivityTest {

    /**
     * Before every test, puts the application context and a logged-in user with doctor id "42"
     * into MApplication's static fields, so each activity starts from the same signed-in state.
     */
    @Before
    public void doctor() {
        MApplication.appContext = RuntimeEnvironment.getApplication();
        LoginUserInfo info = new LoginUserInfo();
        LoginUserInfo.DataBean data = new LoginUserInfo.DataBean();
        data.setDocId("42");
        info.setData(data);
        MApplication.loginUserInfo = info;
    }

    private static CertifiedVideoActivity start() {
        // The ID photo path names a file that does not exist.
        Intent intent = new Intent().putExtra("extra.name", "张三").putExtra("extra.idcard", "110101199001011234").putExtra("extra.idpath", "/nonexistent.jpg");
        return Robolectric.buildActivity(CertifiedVideoActivity.class, intent).setup().get();
    }

    @Test
    public void fiveSecondClipEndsOnTheFailedResultWhileTheSdkIsNotReady() throws Exception {
        CertifiedVideoActivity activity = start();
        // Clicking record starts recording at once; the flag is checked before any looper time
        // passes.
        activity.findViewById(R.id.record).performClick();
        assertTrue(activity.recording);
        // Moves the paused main looper's clock on by 5.2 seconds, just past the five-second clip
        // the test name describes, so the timed stop runs and recordResult is filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5200));

        assertNotNull(activity.recordResult);
        assertTrue(new File(activity.recordResult.videoPath).exists());
        Intent next = null;
        // The idle above starts no activity, so the loop sleeps, runs posted main-looper tasks and
        // looks for a started activity, for up to 10 seconds. If nothing starts, next stays null
        // and the test fails on the next assertion.
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(CertifiedResultActivity.class.getName(), next.getComponent().getClassName());
        // The default of true means a missing extra fails this check, so the extra must be present
        // and false.
        assertFalse(next.getBooleanExtra("extra.issuccess", true));

        // Builds the result screen from the exact intent the video screen sent, so its extras are
        // what the flow produced.
        CertifiedResultActivity result = Robolectric.buildActivity(CertifiedResultActivity.class, next).setup().get();
        // The text is found by position: the first child of the first child of the content view.
        // Reordering that layout breaks this lookup.
        TextView text = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) result.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(result.getString(R.string.cert_result_failure), text.getText().toString());
    }

    @Test
    public void backDuringRecordingUploadsNothing() {
        CertifiedVideoActivity activity = start();
        activity.findViewById(R.id.record).performClick();
        activity.onBackPressed();
        // Six seconds is longer than the clip, so a timed stop still running after back would have
        // had time to set recordResult.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertTrue(activity.isFinishing());
        assertNull(activity.recordResult);
    }
}
