/*
 * Tests MainActivity once a session exists. setUp starts the server and signs in, then clears
 * MApplication.loginUserInfo so the user info must be fetched again. It builds the activity and
 * waits for both that info and the home tab. Tests then click tabs, send fresh intents, and push
 * IM system messages through post(), which SignedOutTest also uses. startedActivity records every
 * started component's class name in the started list, so a later poll still sees intents drained
 * by an earlier one.
 */
package com.rallefen.ihdoctor.main;

import static com.rallefen.ihdoctor.main.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.MApplication;
import com.rallefen.ihdoctor.chat.activity.dialog.EnterVideoActivity;
import com.rallefen.ihdoctor.chat.activity.dialog.NewConsultActivity;
import com.rallefen.ihdoctor.common.activity.DownloadApkActivity;
import com.rallefen.ihdoctor.main.activity.MainActivity;
import com.rallefen.ihdoctor.main.fragment.HomeFragment;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.Server;

/** The main screen after sign-in: user info, IM login, tabs, badges, update check, system messages. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Context context;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Accumulates across polls within one test. JUnit creates a new instance for each test, so the
     * list starts empty every time.
     */
    private final List<String> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        AppTestSupport.server();
        AppTestSupport.signIn(context);
        // Cleared because the static field survives between tests in the same process; without
        // this the wait below could pass on stale data.
        MApplication.loginUserInfo = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        assertTrue(await(() -> MApplication.loginUserInfo != null && shown(R.string.tag_home)));
    }

    /**
     * Checking isHidden as well as presence lets the tests tell the visible tab from tabs that
     * were added earlier.
     */
    private boolean shown(int tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(main.getString(tag));
        return f != null && f.isAdded() && !f.isHidden();
    }

    private boolean startedActivity(Class<?> cls) throws InterruptedException {
        return await(() -> {
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null) started.add(i.getComponent().getClassName());
            }
            return started.contains(cls.getName());
        });
    }

    /**
     * Static and package-visible so SignedOutTest can reuse it. It sends a JSON POST to the
     * server, closes the response without reading it, and throws if the call fails.
     */
    static void post(String path, String json) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(Server.BASE + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
    }

    @Test
    public void userInfoLogsInToImAndShowsTheHomeTab() throws Exception {
        assertEquals("1001", MApplication.loginUserInfo.getData().getDocId());
        assertTrue(await(() -> "doc_1001".equals(V2TIMManager.getInstance().getLoginUser())));
        // Exactly one HomeFragment means the home tab was not added twice during setup.
        long homes = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count();
        assertEquals(1, homes);
        main.findViewById(R.id.rbtn_me).performClick();
        assertTrue(await(() -> shown(R.string.tag_me) && !shown(R.string.tag_home)));
        // newIntent delivers the "tab" extra to the running activity, and index 1 is expected to
        // select the patient tab.
        controller.newIntent(new Intent(context, MainActivity.class).putExtra("tab", 1));
        assertTrue(await(() -> shown(R.string.tag_patient) && !shown(R.string.tag_me)));
    }

    @Test
    public void badgesShowTheUnreadCountsAndFollowNewMessages() throws Exception {
        assertTrue(await(() -> main.lyMsgNum.getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, main.viewPt.getVisibility());
        // The count is read before posting so the check is relative: for example, 3 before the
        // type 101002 message must become 4 after it.
        int before = Integer.parseInt(main.tvMsgNum.getText().toString());
        post("/im/system", "{\"to\":\"doc_1001\",\"type\":101002}");
        assertTrue(await(() -> {
            // Idles the main looper inside each poll, for up to two seconds, so main-thread work
            // queued by the message handling runs between checks.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            return Integer.parseInt(main.tvMsgNum.getText().toString()) == before + 1;
        }));
    }

    @Test
    public void anOlderVersionOpensTheUpdateDialog() throws Exception {
        // Nothing beyond setUp is needed here; the version check that runs once the activity
        // starts is expected to open the dialog.
        assertTrue(startedActivity(DownloadApkActivity.class));
    }

    @Test
    public void aSystemNewConsultOpensTheConsultDialog() throws Exception {
        post("/im/system", "{\"to\":\"doc_1001\",\"type\":101001}");
        // A type 101001 system message is expected to start the new-consult dialog.
        assertTrue(startedActivity(NewConsultActivity.class));
    }

    @Test
    public void aVideoInviteWhoseOvertimeArrivesAsANumberStillOpens() throws Exception {
        // Gson reads 10 as 10.0 in the payload map; the dialog must open all the same.
        post("/im/system", "{\"to\":\"doc_1001\",\"type\":101003,\"overtime\":10}");
        assertTrue(startedActivity(EnterVideoActivity.class));
    }
}
