/*
 * Hosts Flutter pages and carries out their requests to native Android code. The static starters
 * put the route under "url" and the parameters, wrapped in a Serializable map, under "params".
 * Each resume installs handler objects bound to this activity into static AppHelper slots and
 * replaces the WeChat code callback. Those handlers fill the public fields and start permission
 * requests or activities. Results come back through onRequestPermissionsResult and
 * onActivityResult, which hand other codes to resultDispatcher and pass outcomes to Flutter as
 * FlutterBoost events or by opening ChatActivity. The static logoutAndGoToLogin clears the session
 * and returns to the login screen.
 */
package com.rallefen.ihdoctor.flutter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import app.util.AppHelper;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.flutter.activity.SetAcceptTimeActivity;
import com.rallefen.ihdoctor.flutter.bean.SetVideoTimeBean;
import com.rallefen.ihdoctor.main.activity.LoginActivity;
import com.rallefen.ihdoctor.wxapi.WXEntryActivity;
import com.rallefen.shinowviewutils.activity.RallefenSpeechActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import com.idlefish.flutterboost.FlutterBoostPlugin;
import app.util.StringUtils;
import app.doctor.core.base.prefs.AppPrefs;
import app.doctor.core.util.account.DictionaryDbHelper;
import app.doctor.core.wechat.WechatCodeCallback;

import app.im.session.ImNoopCallback;
import app.im.session.ImSessionManager;
import app.util.Logger;
import app.flutter.bridge.ActivityLogoutHandler;
import app.flutter.bridge.ChinesePrescriptionHolder;
import app.flutter.bridge.MedicineHolder;
import app.flutter.bridge.ApplyPageHolder;
import app.flutter.bridge.SelectPicturesHolder;
import app.flutter.bridge.FlutterMainActivityHolder;
import app.flutter.bridge.ChatRoomHolder;
import app.flutter.bridge.ChatLaunchHandler;
import app.flutter.bridge.VideoChatLaunchHandler;
import app.flutter.bridge.PhoneChatLaunchHandler;
import app.flutter.bridge.ConfigFlutterActivity;
import app.flutter.bridge.NoAcceptHolder;
import app.flutter.bridge.EndGuideHolder;
import app.flutter.bridge.CallTelHolder;
import app.flutter.bridge.LogOutHolder;
import app.flutter.bridge.EvaluateDetailHolder;
import app.flutter.bridge.VideoTimeViewHolder;
import app.flutter.bridge.LoginSuccessHolder;
import app.flutter.bridge.ApplyListHolder;
import app.flutter.bridge.CallTimeViewHolder;
import app.flutter.bridge.HospitalToMineHolder;
import app.flutter.bridge.WayHolder;
import app.flutter.bridge.WesternPrescriptionHolder;
import app.flutter.bridge.FrequencyHolder;
import app.flutter.bridge.DecoctionHolder;
import app.flutter.bridge.UsageHolder;
import app.flutter.bridge.MainTabOpenHandler;
import app.flutter.bridge.PinCiHolder;
import app.flutter.bridge.PrescriptionWebOpener;
import app.flutter.bridge.SpeechRecognitionLauncher;
import app.flutter.bridge.WebBrowserHandler;
import app.flutter.bridge.WechatLoginActivityHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterMainActivity extends ConfigFlutterActivity {

    /**
     * Opens a Flutter route in a new instance of this activity; params is wrapped because a plain
     * Map cannot be put into an Intent as a Serializable extra.
     */
    public static void start(Context context, String url, Map<String, Object> params) {
        Intent intent = new Intent(context, FlutterMainActivity.class);
        intent.putExtra("url", url);
        BoostFlutterActivity.SerializableMap myMap = new BoostFlutterActivity.SerializableMap();
        myMap.setMap(params);
        intent.putExtra("params", myMap);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Started from an Activity, it uses request code 0 so a result can come back. Any
            // other context gets a plain start in a new task with no result.
            activity.startActivityForResult(intent, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Same launch as start, but the result goes to the given fragment's onActivityResult with the
     * caller's request code.
     */
    public static void startForFragment(Fragment ftActivity, String url, Map<String, Object> params, int requestCode) {
        Intent intent = new Intent(ftActivity.getContext(), FlutterMainActivity.class);
        intent.putExtra("url", url);
        BoostFlutterActivity.SerializableMap myMap = new BoostFlutterActivity.SerializableMap();
        myMap.setMap(params);
        intent.putExtra("params", myMap);
        ftActivity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate because the helper needs this activity as its context.
        sessionHelper = new DictionaryDbHelper(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only one WeChat callback exists at a time, and each resume replaces it. A null or empty
        // code is dropped; any other code is sent to Flutter as a "getWchatCode" event with a
        // "code" entry.
        WXEntryActivity.wechatCodeCallback = new WechatCodeCallback() {
            @Override
            public void onCode(String code) {
                if (!TextUtils.isEmpty(code)) {
                    Map<String, Object> map = StringUtils.mapOf("code", code);
                    FlutterBoostPlugin.singleton().sendEvent("getWchatCode", map);
                }
            }
        };
        // These static slots are reassigned on every resume, so each one refers to the most
        // recently resumed instance of this activity.
        AppHelper.pushLoginListener = new ActivityLogoutHandler(this);
        AppHelper.selectPicturesCallback = new SelectPicturesHolder(this);
        AppHelper.flutterMainActivityHolder = new FlutterMainActivityHolder(this);
        AppHelper.imgAndTitleConsultListener = new ChatLaunchHandler(this);
        AppHelper.videoConsultListener = new VideoChatLaunchHandler(this);
        AppHelper.phoneConsultListener = new PhoneChatLaunchHandler(this);
        AppHelper.wechatLoginListener = new WechatLoginActivityHandler(this);
        AppHelper.logOutCallback = new LogOutHolder(this);
        AppHelper.voiceInputListener = new SpeechRecognitionLauncher(this);
        AppHelper.chatRecordCallback = new ChatRoomHolder(this);
        AppHelper.webViewListener = new WebBrowserHandler(this);
        AppHelper.noAcceptCallback = new NoAcceptHolder(this);
        AppHelper.endGuideCallback = new EndGuideHolder(this);
        AppHelper.callTelCallback = new CallTelHolder(this);
        AppHelper.popTabBarListener = new MainTabOpenHandler(this);
        AppHelper.evaluateDetailCallback = new EvaluateDetailHolder(this);
        AppHelper.videoTimeViewCallback = new VideoTimeViewHolder(this);
        AppHelper.loginSuccessCallback = new LoginSuccessHolder(this);
        AppHelper.applyListCallback = new ApplyListHolder(this);
        AppHelper.callTimeViewCallback = new CallTimeViewHolder(this);
        AppHelper.hospitalToMineCallback = new HospitalToMineHolder(this);
        AppHelper.wayCallback = new WayHolder(this);

        AppHelper.frequencyCallback = new FrequencyHolder(this);
        AppHelper.westernPrescriptionCallback = new WesternPrescriptionHolder(this);
        AppHelper.usageCallback = new UsageHolder(this);
        AppHelper.decoctionCallback = new DecoctionHolder(this);
        AppHelper.pinCiCallback = new PinCiHolder(this);
        AppHelper.chinesePrescriptionCallback = new ChinesePrescriptionHolder(this);
        AppHelper.addWesternMedicineCallback = new MedicineHolder(this);
        AppHelper.prescriptionDetailListener = new PrescriptionWebOpener(this);
        AppHelper.popApplyPageCallback = new ApplyPageHolder(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1001 is the audio request: if it is granted, the speech screen opens, and its text comes
        // back as request code 2020 in onActivityResult.
        if (requestCode == 1001) {
            if (isAllGranted(grantResults)) {
                Intent rallefenSpeechIntent = new Intent(FlutterMainActivity.this, RallefenSpeechActivity.class);
                startActivityForResult(rallefenSpeechIntent, 2020);
            } else {
                AppHelper.showToast(FlutterMainActivity.this, R.string.permi_audio);
            }
        } else if (requestCode == 1010) {
            if (isAllGranted(grantResults)) {
                Intent intent1 = new Intent(FlutterMainActivity.this, SetAcceptTimeActivity.class); //创建Intent
                // videoTimeBean, videoTime, recordType, overtime and checkTime are read here, so
                // they must be set before the 1010 request is made.
                intent1.putExtra("ocRecId", videoTimeBean.getOcrecId());
                intent1.putExtra("videoTime", videoTime);
                intent1.putExtra("flag", 1);
                intent1.putExtra("videoTimebean", videoTimeBean);
                intent1.putExtra("type", recordType);
                intent1.putExtra("ocOvertime", overtime);
                intent1.putExtra("checkTime", checkTime);
                startActivityForResult(intent1, 500);
            } else {
                AppHelper.showToast(FlutterMainActivity.this, R.string.permi_calender);
            }
        } else {
            // Any other request code belongs to resultDispatcher, which receives the codes this
            // activity does not handle.
            resultDispatcher.dispatchRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns true only if every entry is PERMISSION_GRANTED. An empty array counts as not
     * granted, since Android returns empty arrays when a request is interrupted. For example,
     * {GRANTED, DENIED} returns false.
     */
    public boolean isAllGranted(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        for(int grant: grantResults) {
            if(grant != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Dictionary database helper created in onCreate for use by this activity's handlers.
     */
    public DictionaryDbHelper sessionHelper;


    /**
     * Accept-time values for the 1010 flow; overtime defaults to 0 and checkTime to "".
     */
    public int overtime = 0;
    public String videoTime;
    public SetVideoTimeBean videoTimeBean;
    public String checkTime = "";
    public int recordType;
    public Map infoMap;

    public static final String[] cameraStoragePermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] calendarPermissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to resultDispatcher first, even the codes handled below, so both may
        // act on the same code.
        resultDispatcher.dispatchActivityResult(requestCode, resultCode, data);
        // 2020 brings recognized speech back; its "RallefenSpeechResult" text is sent to Flutter
        // as the "text" entry of "getVoiceText".
        if (requestCode == 2020 && resultCode == RESULT_OK) {
            String text = data.getStringExtra("RallefenSpeechResult");
            Map<String, Object> voiceParams = new HashMap<>();
            voiceParams.put("text", text);
            FlutterBoostPlugin.singleton().sendEvent("getVoiceText", voiceParams);
        }else if (requestCode == 500 && resultCode == RESULT_OK) {
            // 500 returns the edited time bean from the accept-time screen. Its fields become
            // ChatActivity's arguments, with inhosServicetypeId turned into a string by
            // concatenation. This activity then finishes so it is not left under the chat.
            SetVideoTimeBean resultBean = (SetVideoTimeBean) data.getSerializableExtra("videoTimebean");
            ChatActivity.start(FlutterMainActivity.this, resultBean.getOrgId(), resultBean.getImId(), resultBean.getLoginRoleId(), resultBean.getPid(), resultBean.getMemberName(), resultBean.getFileId(), resultBean.getModeId(), resultBean.getOcrecId(), resultBean.getMeetingNo(), resultBean.getMeetingPwd(), resultBean.getInhosServicetypeId()+"", resultBean.getOcStatus(), resultBean.getMid()); //启动
            finish();
        } else if (requestCode == 600 && resultCode == RESULT_OK) {
            // 600 carries a map under "infodata" whose chat details sit under "ocRecMap". Only
            // sourceType 2 opens the chat; any other value does nothing.
            Map<String, Object> resultMap = ((com.rallefen.ihdoctor.flutter.bean.SerializableMap) data.getSerializableExtra("infodata")).getMap();
            Map ocmap = (Map) resultMap.get("ocRecMap");
            if (2 == StringUtils.getInt(resultMap, "sourceType")) {
                // A missing key becomes "" rather than "null"; for example, an entry without
                // "meetingPwd" passes an empty password.
                String orgId = ocmap.get("orgId") == null ? "" : ocmap.get("orgId").toString();
                String imId = ocmap.get("imId") == null ? "" : ocmap.get("imId").toString();
                String loginRoleId = ocmap.get("loginRoleId") == null ? "" : ocmap.get("loginRoleId").toString();
                String pid = ocmap.get("pid") == null ? "" : ocmap.get("pid").toString();
                String memberName = ocmap.get("memberName") == null ? "" : ocmap.get("memberName").toString();
                String fileId = ocmap.get("fileId") == null ? "" : ocmap.get("fileId").toString();
                String modeId = ocmap.get("modeId") == null ? "" : ocmap.get("modeId").toString();
                String ocrecId = ocmap.get("ocrecId") == null ? "" : ocmap.get("ocrecId").toString();
                String meetingNo = ocmap.get("meetingNo") == null ? "" : ocmap.get("meetingNo").toString();
                String meetingPwd = ocmap.get("meetingPwd") == null ? "" : ocmap.get("meetingPwd").toString();
                String inhosServicetypeId = ocmap.get("inhosServicetypeId") == null ? "" : ocmap.get("inhosServicetypeId").toString();
                String ocStatus = ocmap.get("ocStatus") == null ? "" : ocmap.get("ocStatus").toString();
                String mid = ocmap.get("mid") == null ? "" : ocmap.get("mid").toString();
                ChatActivity.start(FlutterMainActivity.this, orgId, imId, loginRoleId, pid, memberName, fileId, modeId, ocrecId, meetingNo, meetingPwd, inhosServicetypeId, ocStatus, mid); //启动
                finish();
            }
        } else if (requestCode == 2021 && resultCode == RESULT_OK) {
            // 图片选择结果回调
            Map<String, Object> resultMap = new HashMap<>();
            List<Map> listResultMap = new ArrayList<>();
            // 2021 is the picture picker; only an OK result reaches here, and Flutter always gets
            // a "selectPictures" event, even with an empty list.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0){
                LocalMedia media = selectList.get(0);
                Logger.trace("压缩::" + media.getCompressPath());
                Logger.trace("原图::" + media.getPath());
                Logger.trace("裁剪::" + media.getCutPath());
                Logger.trace("类型::" + media.getPictureType());
                Logger.trace("类型::" + media.getDuration());

                // Only the first item's MIME type decides the type for the whole list. For
                // example, "video/mp4" splits into ["video","mp4"], so every item gets type 2, and
                // "image/jpeg" gives type 1 to all.
                String[] strings = media.getPictureType().split("/");
                // A type that does not split into exactly two parts, or that starts with something
                // other than video or image, leaves picList empty.
                if (strings.length == 2){
                    if (strings[0].equals("video")){
                        for (int i = 0; i < selectList.size(); i++) {
                            Map<String, Object> pathMap = new HashMap<>();
                            pathMap.put("url", selectList.get(i).getPath());
                            pathMap.put("type", 2);
                            listResultMap.add(pathMap);
                        }
                    }else if (strings[0].equals("image")) {
                        for (int i = 0; i < selectList.size(); i++) {
                            Map<String, Object> pathMap = new HashMap<>();
                            pathMap.put("url", selectList.get(i).getPath());
                            pathMap.put("type", 1);
                            listResultMap.add(pathMap);
                        }
                    }
                }
            }
            resultMap.put("picList", listResultMap);
            FlutterBoostPlugin.singleton().sendEvent("selectPictures", resultMap);
        }
    }

    /**
     * Adds nothing to the default back handling; dispatchKeyEvent below routes the back key here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back event returns false before reaching super, so the default key handling never
        // runs for back. Only ACTION_UP triggers a back, so one press gives exactly one back.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // these routes handle the back key themselves
                if (!"/saveCheck".equals(getCurrentRoute()) && !"/saveExamine".equals(getCurrentRoute())) {
                    onBackPressed();
                }
            }
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Static, so any context can use it; NEW_TASK lets a non-activity context start the login
     * screen.
     */
    public static void logoutAndGoToLogin(Context context) {
        // 注销im登录
        ImSessionManager sessionManager = ImSessionManager.instance;
        // The IM logout result is not awaited; the no-op callback lets the prefs clearing and
        // navigation go ahead at once.
        V2TIMManager.getInstance().logout(new ImNoopCallback(sessionManager));
        // 清空token，userId
        AppPrefs.setToken(context, null);
        AppPrefs.setUserId(context, null);
        // 跳转回登陆页面
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK removes every activity in the task, so back from the login screen cannot
        // return to a logged-in page.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

    }

    public IWXAPI wxApi;
}
