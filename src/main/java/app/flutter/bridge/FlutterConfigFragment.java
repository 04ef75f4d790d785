/*
 * A FlutterBoost fragment that sends the app configuration to Flutter when its engine is
 * configured. On every resume it installs handlers built on itself in the shared AppHelper
 * listener slots and in WXEntryActivity's WeChat code callback. Because those slots are global,
 * the fragment that resumed last owns them until another screen replaces them. Voice input results
 * come back through onActivityResult and are passed to Flutter as an event.
 */
package app.flutter.bridge;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import app.util.AppHelper;
import android.text.TextUtils;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.idlefish.flutterboost.containers.FlutterFragment;
import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.doctor.core.base.prefs.AppPrefs;
import app.doctor.core.wechat.WechatCodeCallback;
import app.util.AppConstants;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A Flutter page inside a native screen (route and params in its arguments). While resumed it takes
 * the Flutter-event slots, like FlutterMainActivity does for full pages.
 */
public class FlutterConfigFragment extends FlutterFragment {

    public IWXAPI wxApi;

    /** mode 1: the page fills its screen; 0: a panel inside a native screen. */
    public static FlutterConfigFragment newInstance(String route, Map params, int mode) {
        // The params are wrapped in the library's SerializableMap so the map can go into the
        // Bundle as a Serializable.
        BoostFlutterActivity.SerializableMap map = new BoostFlutterActivity.SerializableMap();
        map.setMap(params);
        Bundle args = new Bundle();
        args.putString("url", route);
        args.putSerializable("params", map);
        args.putInt("mode", mode);
        FlutterConfigFragment fragment = new FlutterConfigFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void configureFlutterEngine(io.flutter.embedding.engine.FlutterEngine flutterEngine) {
        // AppConfig carries the base URL, dark-mode flag, token, user id, orgId and version label.
        // isDark is true only when uiMode's night bits equal UI_MODE_NIGHT_YES.
        HashMap param = new HashMap();
        param.put("baseURL", getResources().getString(R.string.ipHttps));
        param.put("isDark", (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
        param.put("Authorization", AppPrefs.getToken(getContext()));
        param.put("AuthLoginId", AppPrefs.getUserId(getContext()));
        param.put("orgId", AppConstants.orgId);
        // The version label is "V " followed by the version name, for example "V 2.3.0".
        param.put("versionCode", "V " + AppHelper.getVersionName(getContext()));
        com.idlefish.flutterboost.FlutterBoostPlugin.singleton().sendEvent("AppConfig", param);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaced on every resume, so the WeChat code goes to the fragment that resumed last;
        // null or empty codes are dropped.
        WXEntryActivity.wechatCodeCallback = new WechatCodeCallback() {
            @Override
            public void onCode(String code) {
                if (!TextUtils.isEmpty(code)) {
                    com.idlefish.flutterboost.FlutterBoostPlugin.singleton().sendEvent("getWchatCode", StringUtils.mapOf("code", (Object) code));
                }
            }
        };
        // Each resume installs fresh handlers built on this fragment, replacing whatever a
        // FlutterMainActivity or another fragment had installed.
        AppHelper.wechatLoginListener = new WechatLoginFragmentHandler(this);
        AppHelper.voiceInputListener = new RecordAudioHandler(this);
        AppHelper.webViewListener = new WebBrowserOpenHandler(this);
        AppHelper.imgAndTitleConsultListener = new ChatOpenFragmentHandler(this);
        AppHelper.videoConsultListener = new VideoChatOpenFragmentHandler(this);
        AppHelper.phoneConsultListener = new PhoneChatOpenFragmentHandler(this);
        AppHelper.pushLoginListener = new FragmentLogoutHandler(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 2020 is forwarded; the recognized text is
        // taken from the intent's string extra.
        if (requestCode == 2020 && resultCode == Activity.RESULT_OK) {
            Map<String, Object> voiceParams = new HashMap<>();
            voiceParams.put("text", data.getStringExtra("RallefenSpeechResult"));
            com.idlefish.flutterboost.FlutterBoostPlugin.singleton().sendEvent("getVoiceText", voiceParams);
        }
    }
}
