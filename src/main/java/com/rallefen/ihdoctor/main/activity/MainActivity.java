package com.rallefen.ihdoctor.main.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import app.util.AppHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.MApplication;
import com.rallefen.ihdoctor.chat.bean.immsg.ExTv;
import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.chat.activity.dialog.ChangePlanApplyActivity;
import com.rallefen.ihdoctor.chat.activity.dialog.EnterVideoActivity;
import com.rallefen.ihdoctor.chat.activity.dialog.NewConsultActivity;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.chat.bean.CustomMsgJson;
import com.rallefen.ihdoctor.common.activity.DownloadApkActivity;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.main.bean.LoginUserInfo;
import com.rallefen.ihdoctor.main.bean.NewestVersion;
import com.rallefen.ihdoctor.main.bean.TabMsgNum;
import com.rallefen.ihdoctor.main.fragment.HomeFragment;
import com.rallefen.ihdoctor.main.fragment.MineFragment;
import com.rallefen.ihdoctor.main.fragment.MsgFragment;
import com.rallefen.ihdoctor.main.fragment.PatientFragment;
import com.rallefen.ihdoctor.main.fragment.RecipelMainFragment;
import com.rallefen.ihdoctor.main.service.DownloadDicService;
import com.xylink.sdk.sample.XyCallActivity;

import app.doctor.BaseActivity;
import app.chat.message.AdminMessageObserver;
import app.chat.message.ChatMessageReceiver;
import app.chat.message.dispatch.AdminChatHandler;
import app.im.session.ActionConstants;
import app.doctor.core.chat.session.ConsultRequestCallback;
import app.im.session.ImSessionManager;
import app.util.ApiPaths;
import app.util.AppConstants;
import app.util.Logger;
import app.doctor.core.global.callback.GlobalCallback;
import app.home.UnreadCountCallback;
import app.home.UserInfoCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Home screen: hosts the five tab fragments in fl_container_main, switched by the radio group, and
 * as AdminChatHandler turns admin chat messages into dialog activities.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, AdminChatHandler {

    @BindView(R.id.tv_consultroom_num)
    public TextView tvConsultRoomNum;
    @BindView(R.id.tv_msg_num)
    public TextView tvMsgNum;
    @BindView(R.id.rbtn_recipel)
    public RadioButton rbtnRecipel;
    @BindView(R.id.rbtn_home)
    public RadioButton rbtnHome;
    @BindView(R.id.rbtn_patient)
    public RadioButton rbtnPatient;
    @BindView(R.id.layout_consultroom_num)
    public LinearLayout lyConsultRoomNum;
    @BindView(R.id.layout_msg_num)
    public LinearLayout lyMsgNum;
    @BindView(R.id.view_pt)
    public View viewPt;
    @BindView(R.id.view_re)
    public View viewRe;

    /**
     * Tab index taken from the "tab" extra in onNewIntent: 1 selects patient, 4 selects me,
     * anything else selects home.
     */
    public int selectedTab;
    public ImBroadcastReceiver imBroadcastReceiver;
    public AdminMessageObserver messageObserver;
    public static final int initialTab = 0;

    public RadioGroup tabGroup;

    public boolean tabsReady;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.trace("onCreate");

        startService(new Intent(this, DownloadDicService.class));

        tabGroup = findViewById(R.id.radiogroup);
        tabGroup.setOnCheckedChangeListener(this);

        imBroadcastReceiver = new ImBroadcastReceiver();
        // Unregistered in onDestroy; the register and unregister calls must stay paired or the
        // receiver outlives the activity.
        registerReceiver(imBroadcastReceiver, new IntentFilter(ActionConstants.imAction));

        messageObserver = new AdminMessageObserver(this);
        // Removed again in onDestroy so the shared ChatMessageReceiver keeps no reference to a
        // destroyed activity.
        ChatMessageReceiver.getInstance().addObserver(messageObserver);

        AppHelper.versionUpdateCallback = new GlobalCallback() {
            @Override
            public void checkUpdate() {
                checkAppUpdate(true);
            }
        };

        tabsReady = false;

        requestUserInfo(this);

        // Request the unread counts shown on the tabs
        ParamsBuild paramsBuild = new ParamsBuild(this, ApiPaths.msgNumberUrl);
        RequestUtils.getInstance(this).get(paramsBuild, new UnreadCountCallback(this, TabMsgNum.class, this));

        // false: no toast when the app is already up to date.
        checkAppUpdate(false);
    }

    /**
     * Any IM broadcast triggers a fresh request for the tab unread counts.
     */
    public class ImBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.trace("IMBroadcast");
            // Refresh the tab unread counts shortly after an IM broadcast
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ParamsBuild paramsBuild = new ParamsBuild(MainActivity.this, ApiPaths.msgNumberUrl);
                    RequestUtils.getInstance(MainActivity.this).get(paramsBuild,
                            new UnreadCountCallback(MainActivity.this, TabMsgNum.class, MainActivity.this));
                }
            }, 2000L);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        // A missing extra falls back to initialTab (0), which ends in the home branch.
        selectedTab = intent.getIntExtra("tab", initialTab);

        // setChecked only raises onCheckedChanged when the checked button changes, so re-sending
        // the current tab builds nothing.
        if (selectedTab == 1) {
            ((RadioButton) findViewById(R.id.rbtn_patient)).setChecked(true);
        } else if (selectedTab == 4) {
            ((RadioButton) findViewById(R.id.rbtn_me)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.rbtn_home)).setChecked(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Leaving the home screen clears every notification of the app and the launcher badge
        // count.
        notificationManager.cancelAll();

        ShortcutBadger.removeCount(this);

        if (imBroadcastReceiver != null) {
            unregisterReceiver(imBroadcastReceiver);
        }
        if (messageObserver != null) {
            ChatMessageReceiver.getInstance().deleteObserver(messageObserver);
        }
        AppHelper.versionUpdateCallback = null;
    }

    /**
     * Static and takes the activity explicitly, so the UserInfoCallback result is delivered to
     * that instance.
     */
    public static void requestUserInfo(MainActivity activity) {
        ParamsBuild paramsBuild = new ParamsBuild(activity, ApiPaths.userInfoUrl);
        RequestUtils.getInstance(activity).get(paramsBuild, new UserInfoCallback(activity, LoginUserInfo.class, activity));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Logger.trace("itemId:" + checkedId);
        FragmentManager fm = getSupportFragmentManager();
        HomeFragment homeFragment = (HomeFragment) fm.findFragmentByTag(getString(R.string.tag_home));
        MsgFragment msgFragment = (MsgFragment) fm.findFragmentByTag(getString(R.string.tag_msg));
        RecipelMainFragment recipelFragment = (RecipelMainFragment) fm.findFragmentByTag(getString(R.string.tag_recipel));
        MineFragment meFragment = (MineFragment) fm.findFragmentByTag(getString(R.string.tag_me));
        PatientFragment ptFragment = (PatientFragment) fm.findFragmentByTag(getString(R.string.tag_patient));

        // Every existing tab fragment is hidden first, so after commit only the selected one is
        // visible.
        FragmentTransaction beginTransaction = fm.beginTransaction();
        if (homeFragment != null) {
            beginTransaction.hide(homeFragment);
        }
        if (ptFragment != null) {
            beginTransaction.hide(ptFragment);
        }
        if (recipelFragment != null) {
            beginTransaction.hide(recipelFragment);
        }
        if (msgFragment != null) {
            beginTransaction.hide(msgFragment);
        }
        if (meFragment != null) {
            beginTransaction.hide(meFragment);
        }
        // A fragment not yet created is added under its tag, so later calls find it by tag and
        // show it instead of adding a second copy.
        switch (checkedId) {
            case R.id.rbtn_home:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    beginTransaction.add(R.id.fl_container_main, homeFragment, getString(R.string.tag_home));
                } else {
                    beginTransaction.show(homeFragment);
                }
                beginTransaction.commit();
                break;
            case R.id.rbtn_patient:
                if (ptFragment != null) {
                    beginTransaction.show(ptFragment);
                } else {
                    ptFragment = new PatientFragment();
                    beginTransaction.add(R.id.fl_container_main, ptFragment, getString(R.string.tag_patient));
                }
                beginTransaction.commit();
                break;
            case R.id.rbtn_recipel:
                if (recipelFragment == null) {
                    recipelFragment = new RecipelMainFragment();
                    beginTransaction.add(R.id.fl_container_main, recipelFragment, getString(R.string.tag_recipel));
                } else {
                    beginTransaction.show(recipelFragment);
                }
                beginTransaction.commit();
                break;
            case R.id.rbtn_msg:
                if (msgFragment == null) {
                    msgFragment = new MsgFragment();
                    beginTransaction.add(R.id.fl_container_main, msgFragment, getString(R.string.tag_msg));
                } else {
                    beginTransaction.show(msgFragment);
                }
                beginTransaction.commit();
                break;
            case R.id.rbtn_me:
                if (meFragment == null) {
                    meFragment = new MineFragment();
                    beginTransaction.add(R.id.fl_container_main, meFragment, getString(R.string.tag_me));
                } else {
                    beginTransaction.show(meFragment);
                }
                beginTransaction.commit();
                break;
            // Unknown id: the transaction is never committed, so the hides above are dropped and
            // the screen stays unchanged.
            default:
                break;

        }
    }


    @Override
    public void onBackPressed() {
        // Sends the task to the background rather than finishing, so the tabs and their state
        // survive; with false this only happens when this activity is the task root.
        moveTaskToBack(false);
    }

    @Override
    public void onSystemMessage(ChatMesRec mes) {
        Logger.trace("showNewMessage:" + mes.getMscUniqueId());

        try {
            // Only messages from this sender id are handled; all others are ignored.
            if ("tmihsysadmin".equals(mes.getTlsId())) {
                final CustomMsgJson customMsgJson = AppHelper.fromJson(mes.getMsgContent(), CustomMsgJson.class);

                Map<String, Object> map = customMsgJson.getD();
                // The message's unique id is copied into the payload so the dialog receives it
                // inside CustomMsgJson.
                map.put("mscUniqueid", mes.getMscUniqueId());

                //会诊申请
                if (customMsgJson.getT() == ExTv.CONSULT_NEW) {
                    long curTime = System.currentTimeMillis();
                    // Send time arrives in seconds; "overtime" is in minutes. Both become
                    // milliseconds before the expiry test.
                    long sendTime = mes.getSendTime() * 1000L;
                    // Parsed as double so both "30" and "30.0" work: 30 gives 1,800,000 ms.
                    double overTime = Double.parseDouble(map.get("overtime").toString()) * 60 * 1000;
                    Logger.trace(curTime + "," + sendTime + "," + overTime);
                    // The dialog opens only when the chat screen is not on top and the request is
                    // younger than overtime; otherwise ConsultRequestCallback runs on the main
                    // thread.
                    if (!ImSessionManager.isActivityOnTop(this, ChatActivity.class.getName()) && curTime - sendTime < overTime) {
                        Intent intent = new Intent(this, NewConsultActivity.class);
                        intent.putExtra("CustomMsgJson", customMsgJson);
                        // NEW_TASK lets the dialog start regardless of the calling context's task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        String serviceType = null;
                        // Service type ids are compared in their "1.0" string form; an unmatched
                        // id leaves serviceType null.
                        if (customMsgJson.getD().get("inhosServicetypeId").toString().equals("1.0")) {
                            serviceType = "图文";
                        } else if (customMsgJson.getD().get("inhosServicetypeId").toString().equals("2.0")) {
                            serviceType = "视频";
                        } else if (customMsgJson.getD().get("inhosServicetypeId").toString().equals("3.0")) {
                            serviceType = "电话";
                        }
                        // just(0) serves only to hop onto the main thread before the callback
                        // runs.
                        Observable.just(0).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ConsultRequestCallback(this, serviceType), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    }
                    //视频申请邀请会诊
                } else if (customMsgJson.getT() == ExTv.PAT_ENTER_VIDEO) {
                    long curTime = System.currentTimeMillis();
                    long sendTime = mes.getSendTime() * 1000L;
                    // Numbers arrive as "30.0" (Gson map), so parsed as double like the consult branch.
                    long overTime = (long) (Double.parseDouble(map.get("overtime").toString()) * 60 * 1000);
                    Logger.trace(curTime + "," + sendTime + "," + overTime);
                    // No invite dialog while the video call activity is already on top.
                    if (!ImSessionManager.isActivityOnTop(this, XyCallActivity.class.getName()) && curTime - sendTime < overTime) {
                        Intent intent = new Intent(this, EnterVideoActivity.class);
                        intent.putExtra("CustomMsgJson", customMsgJson);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else if (customMsgJson.getT() != ExTv.PRES_HASNEW
                        && (customMsgJson.getT() == ExTv.CHANGE_PLAN || customMsgJson.getT() == ExTv.CHANGE_PLAN_AGREE || customMsgJson.getT() == ExTv.CHANGE_PLAN_REFUSE)) {
                    long curTime = System.currentTimeMillis();
                    long sendTime = mes.getSendTime() * 1000L;
                    long overTime = (long) (Double.parseDouble(map.get("overtime").toString()) * 60 * 1000);
                    Logger.trace(curTime + "," + sendTime + "," + overTime);
                    //过期时间
                    if (curTime - sendTime < overTime) {
                        Intent intent = new Intent(this, ChangePlanApplyActivity.class);
                        intent.putExtra("CustomMsgJson", customMsgJson);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            Logger.print("Exception:" + e.getMessage());
        }
    }

    /**
     * 版本更新检测
     *
     * @param toastFlag 是否需要Toast 提示已是最新版本
     */
    public final void checkAppUpdate(final boolean toastFlag) {
        // While a download runs, only a toast is shown; no version request is made.
        if (MApplication.apkDownloading) {
            AppHelper.showToast(this, "正在更新，请稍后");
            return;
        }

        ParamsBuild paramsBuild = new ParamsBuild(this, ApiPaths.newestVersionUrl);
        {
            int curVersionCode = AppHelper.getVersionCode(this);
            // The current version code is appended to the request so the server compares against
            // it.
            paramsBuild.addUri(AppConstants.appDownloadId, String.valueOf(curVersionCode));
        }

        RequestUtils.getInstance(this).get(paramsBuild, new RequestUtils.CallBack(NewestVersion.class, this) {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object result) {
                NewestVersion newestVersion = (NewestVersion) result;
                Logger.trace(newestVersion.toString());
                // 0 means a newer version exists; any other value counts as current.
                if (newestVersion.getData().getIsNewest() == 0) {
                    NewestVersion.DataBean updateData = newestVersion.getData();
                    String path;
                    String rootPath = AppHelper.getApkDir(MainActivity.this);
                    path = rootPath + "/" + updateData.getSvnappId() + ".apk";
                    // An already downloaded apk is reused only if the file exists; otherwise path
                    // is passed empty.
                    if (!new File(path).exists()) {
                        path = "";
                    }
                    Intent intent = new Intent(MainActivity.this,
                            DownloadApkActivity.class);
                    intent.putExtra("extra.svnappid", updateData.getSvnappId());
                    intent.putExtra("extra.versname", updateData.getSvnName());
                    intent.putExtra("extra.versname", updateData.getSvnName());
                    intent.putExtra("extra.desc", updateData.getSvnComment());
                    intent.putExtra("extra.forcedownload",updateData.getForceFlag());
                    intent.putExtra("extra.path", path);
                    intent.putExtra("extra.fileSize", updateData.getFileSize());
                    MainActivity.this.startActivity(intent);
                } else {
                    if(toastFlag) {
                        AppHelper.showToast(MainActivity.this, "已是最新版本");
                    }
                }
            }
        });
    }

}
