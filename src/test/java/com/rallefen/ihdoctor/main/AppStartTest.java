/*
 * Runs under the manifest's application with no @Config override, so Robolectric creates
 * MApplication and runs its onCreate before the test starts. The test then checks the static state
 * onCreate leaves behind. That covers the app context, prefs name, download id and API URLs, plus
 * the IM action built from the package name, the offline handler and at least one observer on
 * MessageDispatcher.
 */
package com.rallefen.ihdoctor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rallefen.ihdoctor.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chat.message.dispatch.MessageDispatcher;
import app.doctor.core.base.prefs.AppPrefs;
import app.im.session.ActionConstants;
import app.im.session.ImSessionManager;
import app.util.ApiPaths;
import app.util.AppConstants;

/** The manifest's MApplication runs its whole onCreate. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void onCreateSetsAddressesPrefsActionsAndTheImChain() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MApplication);
        assertNotNull(MApplication.appContext);
        assertEquals("eydoctor", AppPrefs.prefsName);
        assertEquals("21", AppConstants.appDownloadId);
        // Every address shares the loopback base on port 18080, so the stub backend must listen
        // there for the app's requests to reach it.
        assertEquals("http://127.0.0.1:18080/loginCheck/login", ApiPaths.loginCheckUrl);
        assertEquals("http://127.0.0.1:18080/api/comp/dic/v1/%s/latest-edition", ApiPaths.dicLatestEditionUrl);
        assertEquals("http://127.0.0.1:18080/html/dm_privacy_policy.html", ApiPaths.privacyPolicyUrl);
        // The action string is derived from the package name, so it changes with the application
        // id.
        assertEquals(app.getPackageName() + ".im.common", ActionConstants.imAction);
        assertNotNull(ImSessionManager.instance.offlineHandler);
        assertTrue(MessageDispatcher.getInstance().countObservers() > 0);
    }
}
