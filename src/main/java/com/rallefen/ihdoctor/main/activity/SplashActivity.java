/*
 * Shows the splash image, registers the native handlers that Flutter pages call by event name,
 * then after a short delay sends the user to the agreement dialog, the login screen or the main
 * screen. Registration goes through the FlutterBoostPlugin singleton and is guarded by the
 * process-wide MApplication.flutterHandlersRegistered flag. Routing reads the "key.isfirst" value
 * from the app's shared preferences and compares it with AppPrefs.getVersionCode(), then checks
 * the stored token and user id. Registration runs before the brought-to-front check, so the
 * handlers are in place even when this instance finishes at once.
 */
package com.rallefen.ihdoctor.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import app.util.AppHelper;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.MApplication;

import app.doctor.BaseActivity;
import app.flutter.bridge.AcceptTimeHandler;
import app.flutter.bridge.AcceptTimeResultHandler;
import app.flutter.bridge.ApplyListHandler;
import app.flutter.bridge.CallTimeHandler;
import app.flutter.bridge.PushLoginHandler;
import app.flutter.bridge.CalendarReminderHandler;
import app.flutter.bridge.ChatActivityHandler;
import app.flutter.bridge.ChatOrWesternTabListener;
import app.flutter.bridge.ChatRoomHandler;
import app.flutter.bridge.CloseEventListener;
import app.flutter.bridge.VersionUpdateHandler;
import app.flutter.bridge.PrescriptionDetailHandler;
import app.flutter.bridge.DialPhoneHandler;
import app.flutter.bridge.LogOutHandler;
import app.flutter.bridge.ImagePickHandler;
import app.doctor.core.bridge.ImgAndTitleConsultHandler;
import app.flutter.bridge.IndiConsultHandler;
import app.flutter.bridge.LoginSuccessHandler;
import app.flutter.bridge.PopTabBarHandler;
import app.flutter.bridge.MainTabOpenListener;
import app.flutter.bridge.MedicineRouteHandler;
import app.flutter.bridge.NoAcceptListHandler;
import app.doctor.core.bridge.PhoneConsultHandler;
import app.doctor.core.bridge.PopApplyPageHandler;
import app.flutter.bridge.QrContentAppender;
import app.flutter.bridge.EndGuideHandler;
import app.flutter.bridge.SendDecoctionListener;
import app.flutter.bridge.SendFrequencyListener;
import app.doctor.core.bridge.SendPinCiListener;
import app.flutter.bridge.SendUsageListener;
import app.flutter.bridge.SendWayListener;
import app.flutter.bridge.SetCallTimeResultListener;
import app.flutter.bridge.SpeechStarter;
import app.doctor.core.bridge.VideoConsultHandler;
import app.doctor.core.bridge.WebViewHandler;
import app.flutter.bridge.WechatLoginHandler;
import app.dialog.AgreementDialog;
import app.doctor.core.base.prefs.AppPrefs;
import app.util.AppConstants;
import com.idlefish.flutterboost.FlutterBoostPlugin;

public class SplashActivity extends BaseActivity {

    /**
     * Dereferenced straight after super.onCreate, so it must be bound by then or onCreate throws.
     */
    @BindView(R.id.iv_splash)
    public ImageView ivSplash;

    @Override
    public int getLayoutId() {
        // The layout must contain iv_splash, which SplashActivity_ViewBinding looks up as a
        // required view.
        return R.layout.activity_splash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The alternate splash image is used only when AppConstants.orgId equals "1162"
        // exactly.
        ivSplash.setImageResource("1162".equals(AppConstants.orgId)? R.mipmap.bg_splash_ey:R.mipmap.bg_splash);
        // flutterHandlersRegistered is set to true right after registration, so the handlers are registered only
        // on the first splash onCreate in the process. Later launches skip this block. Each string
        // key is passed as written, so a caller must use the same spelling and case.
        if(!MApplication.flutterHandlersRegistered){
            // Each addEventListener call ties one event name to a fresh handler instance on the
            // shared FlutterBoostPlugin singleton.
            FlutterBoostPlugin.singleton().addEventListener("wchatLogin",new WechatLoginHandler());
            FlutterBoostPlugin.singleton().addEventListener("logOut",new LogOutHandler());
            FlutterBoostPlugin.singleton().addEventListener("pushLogin",new PushLoginHandler());
            FlutterBoostPlugin.singleton().addEventListener("imgAndTitleConsult",new ImgAndTitleConsultHandler());
            FlutterBoostPlugin.singleton().addEventListener("videoConsult",new VideoConsultHandler());
            FlutterBoostPlugin.singleton().addEventListener("phoneConsult",new PhoneConsultHandler());
            // chooseReply and, further down, SearchChooseReply get separate QrContentAppender
            // instances, so both names lead to the same handler class.
            FlutterBoostPlugin.singleton().addEventListener("chooseReply",new QrContentAppender());
            FlutterBoostPlugin.singleton().addEventListener("popUpVoice",new SpeechStarter());
            FlutterBoostPlugin.singleton().addEventListener("pushNoAccept",new NoAcceptListHandler());
            FlutterBoostPlugin.singleton().addEventListener("removeAcceptTime",new AcceptTimeResultHandler());
            FlutterBoostPlugin.singleton().addEventListener("saveAcceptTime",new CalendarReminderHandler());
            FlutterBoostPlugin.singleton().addEventListener("chatRecord",new ChatRoomHandler());
            FlutterBoostPlugin.singleton().addEventListener("endGuide",new EndGuideHandler());
            FlutterBoostPlugin.singleton().addEventListener("versionUpdate",new VersionUpdateHandler());
            FlutterBoostPlugin.singleton().addEventListener("chatCallTel",new DialPhoneHandler());
            FlutterBoostPlugin.singleton().addEventListener("setWebView",new WebViewHandler());
            FlutterBoostPlugin.singleton().addEventListener("showVideoTimeView",new AcceptTimeHandler());
            FlutterBoostPlugin.singleton().addEventListener("popTabBar",new PopTabBarHandler());
            FlutterBoostPlugin.singleton().addEventListener("login",new LoginSuccessHandler());
            FlutterBoostPlugin.singleton().addEventListener("SearchChooseReply",new QrContentAppender());
            FlutterBoostPlugin.singleton().addEventListener("evaluateDetail",new IndiConsultHandler());
            FlutterBoostPlugin.singleton().addEventListener("popApplyPage",new PopApplyPageHandler());
            FlutterBoostPlugin.singleton().addEventListener("showCallTimeView",new CallTimeHandler());
            FlutterBoostPlugin.singleton().addEventListener("removeCallTimeView",new CloseEventListener());
            FlutterBoostPlugin.singleton().addEventListener("saveCallTime",new SetCallTimeResultListener());
            FlutterBoostPlugin.singleton().addEventListener("hospitalToMine",new MainTabOpenListener());
            FlutterBoostPlugin.singleton().addEventListener("getWay",new SendWayListener());
            FlutterBoostPlugin.singleton().addEventListener("getFrequency",new SendFrequencyListener());
            FlutterBoostPlugin.singleton().addEventListener("sendWesternMedicinePrescription",new ChatOrWesternTabListener());
            FlutterBoostPlugin.singleton().addEventListener("getYongFa",new SendUsageListener());
            FlutterBoostPlugin.singleton().addEventListener("getJianFa",new SendDecoctionListener());
            FlutterBoostPlugin.singleton().addEventListener("getPinCi",new SendPinCiListener());
            FlutterBoostPlugin.singleton().addEventListener("sendChineseMedicinePrescription",new ChatActivityHandler());
            FlutterBoostPlugin.singleton().addEventListener("addWestemMedicine",new MedicineRouteHandler());
            FlutterBoostPlugin.singleton().addEventListener("SendedPrescripDetial",new PrescriptionDetailHandler());
            FlutterBoostPlugin.singleton().addEventListener("backApplyList",new ApplyListHandler());
            FlutterBoostPlugin.singleton().addEventListener("selectPicturesFlutter",new ImagePickHandler());
            // Set only after every call above returns; if one of them throws, the flag stays false
            // and the next splash onCreate runs the whole block again.
            MApplication.flutterHandlersRegistered=true;
        }
        // When the activity comes to the front of an existing task, this instance closes at once
        // and schedules no routing.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            // Returning here keeps the postDelayed below from being scheduled for this instance.
            return;
        }
        // Runs on this thread's looper after 1500 ms, and does nothing once the splash is finishing
        // (left with back).
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isFinishing()) return;
                // The preferences file that AppPrefs names holds the install marker; this method
                // only reads it.
                SharedPreferences sharedPreferences = getSharedPreferences(AppPrefs.prefsName, MODE_PRIVATE);
                int firstInstall = sharedPreferences.getInt("key.isfirst", 0);
                // Worked cases: no stored value reads as 0 and counts as first; a stored 5 with
                // version code 6 counts as first; a stored 6 with version code 6 does not.
                boolean isFirst = (firstInstall == 0 || firstInstall < AppPrefs.getVersionCode());//判断是否是第一次安装本程序
                if (isFirst) {
                    // The dialog is an empty anonymous subclass of AgreementDialog, so all its
                    // behavior comes from that class.
                    Dialog dialog = new AgreementDialog(SplashActivity.this) {
                    };
                    // Its agree/exit listeners reach the splash through the owner activity.
                    dialog.setOwnerActivity(SplashActivity.this);
                    // Not cancelable, so back or an outside touch cannot dismiss it; on this path
                    // the splash stays open until the dialog itself acts.
                    dialog.setCancelable(false);
                    // A second isFinishing check guards show(), because showing a dialog on a
                    // finishing activity can fail with a window error.
                    if (!isFinishing()) {
                        dialog.show();
                    }
                } else {
                    // The login screen opens only when both the token and the user id are empty; a
                    // stored user id with no token, for example, still goes to MainActivity.
                    if (TextUtils.isEmpty(AppPrefs.getToken(SplashActivity.this))
                            && TextUtils.isEmpty(AppPrefs.getUserId(SplashActivity.this))) {
                        Intent loginIntent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(loginIntent);
                        // The custom open transition is applied after startActivity and before
                        // finish, which is when a transition override takes effect.
                        AppHelper.overrideOpenTransition(SplashActivity.this);
                        finish();
                    } else {
                        // Any stored token or user id leads here, and this path finishes the
                        // splash without the custom transition.
                        Intent tablistfragment = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(tablistfragment);
                        finish();
                    }
                }
            }
        }, 1500);
    }
}
