/*
 * One Robolectric test tying AppPrefs to ParamsBuild. The token and user id stored at login must
 * appear as authorization and authLoginId headers on a new request builder. Storing null at logout
 * must make the getters return empty strings and drop the authorization header.
 */
package app.doctor.core.base.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppPrefsTest {

    @Test
    public void loginValuesReachEveryRequestAndLogoutClearsThem() {
        Context context = RuntimeEnvironment.getApplication();
        // Chooses the shared-preferences file that the key count below inspects.
        AppPrefs.prefsName = "ihdoctor";
        // what login stores
        AppPrefs.setToken(context, "token-a");
        AppPrefs.setUserId(context, "id-b");

        ParamsBuild params = new ParamsBuild(context, "http://127.0.0.1/x");
        assertEquals("token-a", params.getHeaders().get("authorization"));
        assertEquals("id-b", params.getHeaders().get("authLoginId"));
        // one stored key per value, in the file prefsName
        assertEquals(2, context.getSharedPreferences("ihdoctor", Context.MODE_PRIVATE).getAll().size());

        // what logout stores
        AppPrefs.setToken(context, null);
        AppPrefs.setUserId(context, null);
        // Null was stored, yet the getters return "" rather than null.
        assertEquals("", AppPrefs.getToken(context));
        assertEquals("", AppPrefs.getUserId(context));
        assertNull(new ParamsBuild(context, "http://127.0.0.1/x").getHeaders().get("authorization"));
    }
}
