/*
 * On a Flutter login event, stores the returned user id and token through AppPrefs. It then starts
 * MainActivity in a fresh task from the holder's activity, and does nothing while
 * AppHelper.loginSuccessCallback is null.
 */
package app.flutter.bridge;

import android.content.Intent;
import app.util.AppHelper;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;
import com.rallefen.ihdoctor.main.activity.MainActivity;

import app.callback.LoginSuccessCallback;
import app.doctor.core.base.prefs.AppPrefs;

import java.util.Map;

/**
 * login：Flutter 页面登录成功，保存 AuthLoginId 与 Authorization 后进入主页面。
 */
public final class LoginSuccessHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    @Override
    public void onEvent(String name, Map map) {
        LoginSuccessCallback handler = AppHelper.loginSuccessCallback;
        if (handler != null) {
            FlutterMainActivity activity = ((LoginSuccessHolder) handler).activity;
            // Both values are saved before MainActivity is started, and String.valueOf stores a
            // missing key as the text "null".
            AppPrefs.setUserId(activity, String.valueOf(map.get("AuthLoginId")));
            AppPrefs.setToken(activity, String.valueOf(map.get("Authorization")));
            Intent intent = new Intent(activity, MainActivity.class);
            // CLEAR_TASK with NEW_TASK removes every activity already in the task, including the
            // Flutter login page, so back cannot return to it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }
}
