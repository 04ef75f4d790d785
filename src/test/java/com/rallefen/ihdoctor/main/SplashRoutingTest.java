/*
 * Covers SplashActivity's routing. runSplash builds the activity and advances the main looper by
 * 1.6 s, just past the 1.5 s delay, so the scheduled routing has run. agreed() writes the current
 * version code under "key.isfirst", which is how the agreement counts as accepted. Without that
 * value the agreement dialog appears; with it, a stored token decides between MainActivity and
 * LoginActivity. next() pops the application's started-activity queue.
 */
package com.rallefen.ihdoctor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.rallefen.ihdoctor.main.activity.LoginActivity;
import com.rallefen.ihdoctor.main.activity.MainActivity;
import com.rallefen.ihdoctor.main.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.dialog.AgreementDialog;
import app.doctor.core.base.prefs.AppPrefs;

/** Where the launcher screen goes after 1.5 s, and the agreement dialog's two buttons. */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private SplashActivity runSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1600 ms rather than 1500 so the delayed step has come due; idling for less leaves the
        // routing unrun.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return splash;
    }

    private void agreed() {
        // commit writes synchronously, so the value is in place before runSplash reads it.
        context.getSharedPreferences(AppPrefs.prefsName, 0).edit().putInt("key.isfirst", AppPrefs.getVersionCode()).commit();
    }

    private String next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns null when nothing was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstRunShowsTheAgreementAndAgreeStoresItAndGoesToLogin() {
        SplashActivity splash = runSplash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);
        assertTrue(dialog.isShowing());
        ((AgreementDialog) dialog).okButton.performClick();
        // Agreeing stores the current version code, the same value agreed() writes to skip the
        // dialog.
        assertEquals(AppPrefs.getVersionCode(), context.getSharedPreferences(AppPrefs.prefsName, 0).getInt("key.isfirst", 0));
        assertEquals(LoginActivity.class.getName(), next());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void exitFromTheAgreementClosesTheSplash() {
        SplashActivity splash = runSplash();
        ((AgreementDialog) ShadowDialog.getLatestDialog()).cancelButton.performClick();
        assertTrue(splash.isFinishing());
        // 0 is the default passed to getInt, so this shows exit stored nothing.
        assertEquals(0, context.getSharedPreferences(AppPrefs.prefsName, 0).getInt("key.isfirst", 0));
    }

    @Test
    public void withoutASessionGoesToLogin() {
        // No token is set here, so only the agreement is in place.
        agreed();
        runSplash();
        assertEquals(LoginActivity.class.getName(), next());
    }

    @Test
    public void withATokenGoesToMain() {
        agreed();
        // The token alone decides the route to MainActivity; its value is not checked.
        AppPrefs.setToken(context, "tok");
        runSplash();
        assertEquals(MainActivity.class.getName(), next());
    }
}
