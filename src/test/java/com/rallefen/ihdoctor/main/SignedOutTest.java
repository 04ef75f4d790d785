/*
 * Shares one flow between two ways the IM session ends. signedOutBy signs in, logs the IM SDK in
 * as the doctor, then posts a kick or expiry event to the given server path. It waits for
 * HintActivity to be started on the application and builds that activity from the captured intent.
 * It then checks that the token has been cleared, clicks OK, and expects LoginActivity to be the
 * next activity started.
 */
package com.rallefen.ihdoctor.main;

import static com.rallefen.ihdoctor.main.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.activity.HintActivity;
import com.rallefen.ihdoctor.main.activity.LoginActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import app.doctor.core.base.prefs.AppPrefs;

/** Signed in elsewhere or signature expired -> HintActivity -> OK logs out to Login. */
@RunWith(RobolectricTestRunner.class)
public class SignedOutTest {

    private void signedOutBy(String path) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.server();
        AppTestSupport.signIn(app);
        // Logs in directly, without MainActivity, so only the session-ended handling is under
        // test. With the null callback, the result is only seen through getLoginUser in the next
        // wait.
        V2TIMManager.getInstance().login("doc_1001", "sig_doc_1001", null);
        assertTrue(await(() -> "doc_1001".equals(V2TIMManager.getInstance().getLoginUser())));
        MainScreenTest.post(path, "{\"user\":\"doc_1001\"}");
        AtomicReference<Intent> hint = new AtomicReference<>();
        assertTrue(await(() -> {
            // Reads the application's queue, not an activity's, because no activity is running yet
            // in this test.
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(HintActivity.class.getName())) hint.set(i);
            return hint.get() != null;
        }));

        HintActivity activity = Robolectric.buildActivity(HintActivity.class, hint.get()).setup().get();
        // The token is already empty before OK is clicked.
        assertTrue(TextUtils.isEmpty(AppPrefs.getToken(activity)));
        activity.findViewById(R.id.btn_ok_dialog_hint).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void kickedOfflineShowsTheHintAndGoesBackToLogin() throws Exception {
        signedOutBy("/im/kick");
    }

    @Test
    public void expiredSignatureShowsTheHintToo() throws Exception {
        signedOutBy("/im/expire");
    }
}
