/*
 * Hosts a FlutterBoost page inside a native activity. The route and its parameters come from the
 * launching intent. During engine setup it pushes an AppConfig event to Flutter carrying the
 * server URL, login token, user and org ids, version and dark-mode flag. After every resume, the
 * status bar icons follow the system night mode.
 */
package app.flutter.bridge;

import android.content.res.Configuration;
import android.os.Bundle;
import app.util.AppHelper;
import android.widget.ImageView;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.rallefen.eydoctor.R;

import io.flutter.embedding.android.DrawableSplashScreen;
import io.flutter.embedding.android.FlutterView;

import java.util.HashMap;
import java.util.Map;

import app.doctor.core.base.prefs.AppPrefs;
import app.util.AppConstants;

public class ConfigFlutterActivity extends BoostFlutterActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    // Route url passed in with the intent
    @Override
    public String getContainerUrl() {
        return getIntent().hasExtra("url") ? getIntent().getStringExtra("url") : "";
    }

    // Route params passed in with the intent
    @Override
    public Map getContainerUrlParams() {
        // The params extra must be a BoostFlutterActivity.SerializableMap; its wrapped map is
        // returned, or an empty map when the extra is absent.
        return getIntent().hasExtra("params") ?
                ((BoostFlutterActivity.SerializableMap) getIntent().
                        getSerializableExtra("params")).map
                : new HashMap();
    }

    // Sends the app configuration to the Flutter side
    @Override
    public void configureFlutterEngine(io.flutter.embedding.engine.FlutterEngine flutterEngine) {
        HashMap param = new HashMap();
        param.put("baseURL", getResources().getString(R.string.ipHttps));
        param.put("isDark", isDarkMode());
        param.put("Authorization", AppPrefs.getToken(this));
        param.put("AuthLoginId", AppPrefs.getUserId(this));
        param.put("orgId", AppConstants.orgId);
        // The version name is prefixed, so a version name of 2.1 is sent as "V 2.1".
        param.put("versionCode", "V " + AppHelper.getVersionName(this));
        com.idlefish.flutterboost.FlutterBoostPlugin.singleton().sendEvent("AppConfig", param);
    }

    @Override
    public FlutterView.TransparencyMode getTransparencyMode() {
        // Make base activity translucent.
        return FlutterView.TransparencyMode.transparent;
    }

    // Splash screen shown while Flutter loads
    @Override
    public io.flutter.embedding.android.SplashScreen provideSplashScreen() {
        // The third argument is the crossfade duration in milliseconds, so the splash fades out in
        // 1 ms.
        return new DrawableSplashScreen(getResources().getDrawable(R.drawable.bg_white_rectangle_r3), ImageView.ScaleType.CENTER, 1L);
    }

    public boolean isDarkMode() {
        // Masks the night bits out of uiMode and compares them with UI_MODE_NIGHT_YES; an
        // undefined or non-night setting counts as light mode.
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Dark mode gets light icons and light mode gets dark icons, checked again on each resume
        // so a theme change while paused is picked up.
        if (isDarkMode()) {
            AppHelper.setStatusBarLightIcons(this);
        } else {
            AppHelper.setStatusBarDarkIcons(this);
        }

    }

}
