/*
 * Static accessors over one SharedPreferences file for the login token and user id. prefsName must
 * be set before any call, and missing values read as empty strings.
 */
package app.doctor.core.base.prefs;

import android.app.ActivityThread;
import android.content.Context;
import app.util.AppHelper;

/**
 * The signed-in account (token and login id), kept in the preferences file prefsName.
 */
public class AppPrefs {
    public static String prefsName; // set in MApplication.onCreate by orgId

    private static final String KEY_TOKEN = "key.authorization";
    private static final String KEY_USER_ID = "key.authloginid";

    /** The app's versionCode, stored as "key.isfirst" once the agreement is accepted. */
    public static int getVersionCode() {
        // Gets the application from the hidden ActivityThread.currentApplication(), so this needs
        // no context argument.
        return AppHelper.getVersionCode(ActivityThread.currentApplication());
    }

    public static String getToken(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }

    public static void setToken(Context context, String token) {
        // commit() writes synchronously, so the token is on disk by the time this returns.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).commit();
    }

    public static String getUserId(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(KEY_USER_ID, "");
    }

    public static void setUserId(Context context, String userId) {
        // Also written synchronously with commit(), like the token.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(KEY_USER_ID, userId).commit();
    }
}
