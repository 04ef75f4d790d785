/*
 * Sets up process-wide state when the app starts. It picks a preferences file and a night mode,
 * then fills the static URL, org and broadcast-action holders from string resources and the
 * package name. After that it starts FlutterBoost, the shared OkHttp client, Tencent IM, the Nemo
 * SDK, an RxJava error handler and the cert SDK singleton. Other classes read these static fields,
 * and they hold these values once onCreate has run. Order matters here: the preferences name is
 * set before the theme is read, and the ipHttps and htmlUrl resources are the base of every URL.
 */
package com.rallefen.ihdoctor;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.functions.Consumer;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import com.ainemo.sdk.otf.NemoSDK;
import com.ainemo.sdk.otf.Settings;
import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.main.bean.LoginUserInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import app.doctor.FlutterEngineListener;
import app.doctor.FlutterPageRouter;
import app.doctor.core.base.prefs.AppPrefs;
import app.util.ApiPaths;
import app.util.AppConstants;
import app.util.Logger;
import app.camera.CertSdkManager;
import app.chat.message.ChatMessageReceiver;
import app.chat.message.dispatch.DispatcherListener;
import app.chat.message.dispatch.MessageDispatcher;
import app.chat.message.listener.OfflineHandler;
import app.im.session.ActionConstants;
import app.doctor.core.im.session.ActivityLifecycleTracker;
import app.im.session.EmojiTexts;
import app.im.session.ImSdkListener;
import app.im.session.ImSessionManager;

import io.flutter.embedding.android.FlutterView;

import java.util.concurrent.TimeUnit;

public class MApplication extends Application {
    public static Context appContext; // 全局context
    public static boolean flutterHandlersRegistered = false; // set once SplashActivity has registered the Flutter event handlers
    public static boolean apkDownloading = false; // true while a new version's package downloads
    /**
     * Never assigned in this class, so it stays null until other code sets it.
     */
    public static LoginUserInfo loginUserInfo;

    @Override
    public void onCreate() {
        super.onCreate();

        // The preferences file is named by orgId and must be known before the theme is read.
        AppPrefs.prefsName = getResources().getString(R.string.orgId).equals("1162") ? "eydoctor" : "ihdoctor";
        // 初始化应用主题（浅色/深色/跟随系统）
        String chooseTheme = getSharedPreferences(AppPrefs.prefsName, MODE_PRIVATE).getString("key.choosetheme", "default");
        // Any stored value other than "dark" or "light" falls to the last branch, including the
        // "default" returned when the key is absent.
        switch (chooseTheme) {
            case "dark":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case "light":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            default:
                // On API 29 (Android 10) and above the app follows the system dark setting. Older
                // versions have no such system setting, so they use the battery-saver-driven night
                // mode instead.
                boolean isFollowSystemThemeEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
                if (isFollowSystemThemeEnabled) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                }
                break;
        }

        // Registered before any SDK below starts, so the tracker sees every activity created after
        // this point.
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker.instance);

        appContext = getApplicationContext();
        // Builds a lookup from each emoji name back to its position in emojiNames; for example,
        // the name at index 3 maps to 3.
        for (int i = 0; i < EmojiTexts.emojiNames.length; i++) {
            EmojiTexts.emojiIndexes.put(EmojiTexts.emojiNames[i], i);
        }

        // Both bases come from the ipHttps resource. For a host value H, chatV1Url becomes
        // H/api/comp/chat/v1/chats and userInfoUrl becomes H/api/dm/base/v1/userinfo.
        String baseUrl = getResources().getString(R.string.ipHttps) + "/api/comp";
        String baseUrlDm = getResources().getString(R.string.ipHttps) + "/api/dm";

        ApiPaths.chatV1Url = baseUrl + "/chat/v1/chats";
        ApiPaths.chatV2Url = baseUrl + "/chat/v2/chats";
        ApiPaths.fileUploadUrl = baseUrl + "/file/v1/upload";
        // Entries containing %s are format templates that callers must fill. newestVersionUrl and
        // newestDownloadUrl take two values; the others take one.
        ApiPaths.fileDownloadUrl = baseUrl + "/file/v1/%s/download";
        ApiPaths.userInfoUrl = baseUrlDm + "/base/v1/userinfo";
        ApiPaths.msgNumberUrl = baseUrlDm + "/base/v1/app/msg-number";
        ApiPaths.logoutUrl = getResources().getString(R.string.ipHttps) + "/logout.html";
        ApiPaths.ocInfoUrl = baseUrl + "/oc-rec/v1/ocInfo/%s";
        ApiPaths.ocProgressUrl = baseUrlDm + "/oc/v1/oc-progress/ocrecinfo/%s";
        ApiPaths.newestVersionUrl = baseUrl + "/appdownload/v1/newest-version/%s/%s";
        ApiPaths.newestDownloadUrl = baseUrl + "/appdownload/v1/newest-download/%s/%s";
        // The protocol and privacy pages are built on htmlUrl, not ipHttps. privacyPolicyLinkUrl
        // below resolves to the same address as privacyPolicyUrl.
        ApiPaths.serviceProtocolUrl = getResources().getString(R.string.htmlUrl) + "/dm_service_protocol.html";
        ApiPaths.privacyPolicyUrl = getResources().getString(R.string.htmlUrl) + "/dm_privacy_policy.html";
        ApiPaths.msgStatusUpdateUrl = baseUrl + "/chat/v1/%s/msg-status/update";
        ApiPaths.ocVideoNoticeUrl = baseUrlDm + "/oc/v1/oc-progress/video/notice/%s";
        ApiPaths.ocVideoMaterialUrl = baseUrlDm + "/oc/v1/oc-progress/video/material/%s";
        ApiPaths.dicVersionsUrl = baseUrl + "/dic/v1/versions";
        ApiPaths.dicLatestEditionUrl = baseUrl + "/dic/v1/%s/latest-edition";
        ApiPaths.chatFilesUrl = baseUrl + "/chat/v1/files";
        ApiPaths.loginCheckUrl = getResources().getString(R.string.ipHttps) + "/loginCheck/login";
        ApiPaths.smsLoginUrl = getResources().getString(R.string.ipHttps) + "/sms/login";
        ApiPaths.loginSmsUrl = baseUrlDm + "/base/v1/login-sms";
        ApiPaths.docInfoUrl = baseUrlDm + "/oc/v1/model/doc/docinfo";
        ApiPaths.patsUrl = baseUrlDm + "/oc/v1/model/pats";
        ApiPaths.conRoomOcRecsUrl = baseUrlDm + "/base/v1/con-room/oc-recs";
        ApiPaths.serviceSetUrl = baseUrlDm + "/base/v1/con-room/service-set";
        ApiPaths.setVideoTimeUrl = baseUrlDm + "/base/v1/con-room/set-video-time/%s";
        ApiPaths.evaluateChatsUrl = baseUrlDm + "/oc/v1/evaluate/%s/chats";
        ApiPaths.hideExplainUrl = baseUrlDm + "/oc/v1/evaluate/hide-explain";
        ApiPaths.chatsSetReadUrl = baseUrl + "/chat/v1/chats-setread";
        ApiPaths.prescriptionListUrl = baseUrlDm + "/prem/ys/v1/prescriptionlist";
        ApiPaths.receiveSetUrl = baseUrlDm + "/base/v1/con-room/receive-set-new/%s";
        ApiPaths.processPrescriptionUrl = baseUrlDm + "/prem/ys/v1/process/prescription";
        ApiPaths.cancelPrescriptionUrl = baseUrlDm + "/prescription/v1/cancel/%s";
        ApiPaths.prescriptionStatusUrl = baseUrlDm + "/prem/ys/v1/status/%s";
        ApiPaths.qrDoctorUrl = baseUrlDm + "/mine/v1/qr-doctor";
        ApiPaths.privacyPolicyLinkUrl = getResources().getString(R.string.htmlUrl) + "/dm_privacy_policy.html";
        ApiPaths.certVerifyUrl = baseUrlDm + "/base/v1/cert/save/verifyinfo";
        ApiPaths.msgRevocationUrl = baseUrl + "/chat/v1/msg/revocation";
        ApiPaths.miniProgramWebpageUrl = getResources().getString(R.string.htmlUrl);
        AppConstants.orgId = getResources().getString(R.string.orgId);

        // orgId 1162 selects appDownloadId "21" (preferences file "eydoctor", set above). Any other
        // orgId selects "17" ("ihdoctor").
        AppConstants.appDownloadId = getResources().getString(R.string.orgId).equals("1162") ? "21" : "17";

        String packageName = getPackageName();
        // Each action string is prefixed with the package name, so for package P the IM action is
        // P.im.common. Builds with different package names therefore broadcast under different
        // actions.
        ActionConstants.videoAction = packageName + ".action.common.videoxy";
        ActionConstants.imAction = packageName + ".im.common";
        ActionConstants.chatAction = packageName + ".chat.common";

        Logger.enabled = false; // 初始化日志开关

        initFlutterBoost(); // 初始化 FlutterBoost
        initOkhttp(); // 初始化 OkHttp
        initTencentIm(); // 初始化 腾讯云IM

        try {
            // A failure while setting up the Nemo SDK is caught and only logged, so startup
            // continues.
            Settings setting = new Settings("NEMO_APP_ID_PLACEHOLDER");
            NemoSDK.getInstance().init(MApplication.this, setting);
        } catch (Exception e) {
            Logger.print("===========" + e.getMessage());
        }

        // 未处理的异步错误只打印堆栈
        RxJavaPlugins.setErrorHandler(new Consumer() {
            // Without a handler, RxJava sends errors that cannot reach a subscriber to the
            // thread's uncaught-exception handler, which ends the process; this handler only
            // prints them.
            @Override
            public void accept(Object throwable) {
                ((Throwable) throwable).printStackTrace();
            }
        });

        CertSdkManager.getInstance();
    }

    /**
     * Configures FlutterBoost directly, with a FlutterPageRouter and a FlutterEngineListener built
     * on this Application. Unless the static initialized flag is already set, it installs the
     * platform, container manager and activity callbacks, then starts the engine. The Flutter
     * loader's startInitialization runs first so the loader is ready before any engine start.
     */
    private void initFlutterBoost() {
        io.flutter.FlutterInjector.instance().flutterLoader().startInitialization(this);
        FlutterPageRouter applicationListener = new FlutterPageRouter(this);
        FlutterEngineListener eventListener = new FlutterEngineListener(this);
        com.idlefish.flutterboost.FlutterBoost.ConfigBuilder config = new com.idlefish.flutterboost.FlutterBoost.ConfigBuilder(this, applicationListener);
        config.isDebug = true;
        // The value 0 is what the check further down tests, so the engine starts right away,
        // inside onCreate.
        config.whenEngineStart = 0;
        config.renderMode = FlutterView.RenderMode.surface;
        config.lifecycleListener = eventListener;
        config.initialRoute = "/";
        com.idlefish.flutterboost.ConfigBuilderPlatform platform = new com.idlefish.flutterboost.ConfigBuilderPlatform(config);
        platform.lifecycleListener = eventListener;
        com.idlefish.flutterboost.FlutterBoost boost = com.idlefish.flutterboost.FlutterBoost.instance();
        // 只允许初始化一次
        if (com.idlefish.flutterboost.FlutterBoost.initialized) {
            com.idlefish.flutterboost.Debuger.log("FlutterBoost is alread inited. Do not init twice");
        } else {
            // boost.platform must be assigned here, because the whenEngineStart check below reads
            // the config through it.
            boost.platform = platform;
            boost.containerManager = new com.idlefish.flutterboost.FlutterViewContainerManager();
            Application.ActivityLifecycleCallbacks lifecycleCallbacks = boost.activityLifecycleCallbacks = new com.idlefish.flutterboost.BoostActivityLifecycle(boost);
            platform.config.application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            if (((com.idlefish.flutterboost.ConfigBuilderPlatform) boost.platform).config.whenEngineStart == 0) {
                boost.doInitialFlutter();
            }
            // Set last, so any later call to this method only logs and leaves the existing setup
            // as it is.
            com.idlefish.flutterboost.FlutterBoost.initialized = true;
        }
    }

    /**
     * Builds the one client handed to OkHttpUtils, with connect and read timeouts of 20000 ms (20
     * s) each. The write timeout keeps OkHttp's default, and every request passes through the
     * logging interceptor.
     */
    private void initOkhttp() {
        LoggerInterceptor logInterceptor = new LoggerInterceptor("", true);
        okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient.Builder()
                .addInterceptor(logInterceptor)
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * Starts Tencent IM and wires its message path. The SDK listener wraps
     * ImSessionManager.instance, advanced message events go to a DispatcherListener built around
     * the MessageDispatcher singleton, and ChatMessageReceiver is added as an observer of that
     * same dispatcher.
     */
    private void initTencentIm() {
        ImSessionManager instance = ImSessionManager.instance;
        // parseInt throws NumberFormatException if the imAppId resource is not a plain integer,
        // and that aborts onCreate.
        int sdkAppId = Integer.parseInt(getResources().getString(R.string.imAppId)); // IMSDK AppID
        // The context is set before initSDK, so the session manager already holds it when the SDK
        // listener begins receiving callbacks.
        instance.context = this;
        V2TIMSDKConfig config = new V2TIMSDKConfig(); // 设置 IMSDK 配置参数对象
        config.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_DEBUG); // 设置日志级别
        V2TIMManager.getInstance().initSDK(this, sdkAppId, config, new ImSdkListener(instance)); // 初始化 SDK
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new DispatcherListener(dispatcher)); // 注册 IM回调
        ChatMessageReceiver receiver = ChatMessageReceiver.getInstance();
        MessageDispatcher.getInstance().addObserver(receiver); // 注册 Chat 的监听
        instance.offlineHandler = new OfflineHandler() {
        };
    }
}
