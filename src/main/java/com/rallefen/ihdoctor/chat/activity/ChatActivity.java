package com.rallefen.ihdoctor.chat.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import app.util.AppHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.MApplication;
import com.rallefen.ihdoctor.chat.bean.ChatContact;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.chat.bean.ChatRecords;
import com.rallefen.ihdoctor.chat.bean.CustomMsgJson;
import com.rallefen.ihdoctor.chat.bean.immsg.ExTv;
import com.rallefen.ihdoctor.chat.bean.FileUpload;
import com.rallefen.ihdoctor.chat.bean.OcRecInfo;
import com.rallefen.ihdoctor.chat.view.ChatInput;
import com.rallefen.ihdoctor.chat.view.MarqueeText;
import com.rallefen.ihdoctor.chat.view.VoiceSendingView;
import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.common.view.MSwipRefreshLayout;
import com.rallefen.ihdoctor.flutter.FlutterCaseDataActivity;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;
import com.rallefen.ihdoctor.flutter.activity.ApplyListActivity;
import com.rallefen.ihdoctor.flutter.activity.WestemMedicineTabActivity;
import com.rallefen.ihdoctor.main.bean.LoginUserInfo;
import com.rallefen.shinowviewutils.activity.RallefenSpeechActivity;
import com.szca.mobile.ss.model.err.SzcaSdkException;
import com.xylink.sdk.sample.bean.VideoCallItem;

import app.doctor.BaseActivity;
import app.photodialog.CertTipDialog;
import app.camera.CertSdkManager;
import app.identity.CertNameExistsTask;
import app.identity.IdentityManager;
import app.sdk.model.FutureResult;
import app.chat.adapter.ChatMsgAdapter;
import app.chat.async.AcceptTimePermissionCallback;
import app.chat.async.ChatHistoryCallback;
import app.chat.async.ChatInteractionListener;
import app.chat.async.ChatMapListener;
import app.chat.async.ChatMoreDialog;
import app.chat.async.ChatRecordInfoCallback;
import app.chat.async.GuideClickListener;
import app.chat.message.ChatMessageReceiver;
import app.chat.message.ChatMessageSender;
import app.chat.session.VoiceRecorder;
import app.doctor.core.chat.message.action.ChatActions;
import app.im.session.ActionConstants;
import app.im.session.MessageBuilder;
import app.doctor.core.common.data.ChatDatabase;
import app.data.db.DoctorDbHelper;
import ui.drag.DragHelper;
import ui.drag.DragTouchListener;
import app.util.ApiPaths;
import app.util.Logger;
import app.util.ScreenUtils;
import app.util.ThreadUtils;
import app.flutter.bridge.FlutterConfigFragment;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatActivity extends BaseActivity implements ChatActions {
    /**
     * Static copy of the open chat's tlsId, so it can be read without a reference to this
     * instance; initData sets it and onDestroy resets it to null.
     */
    public static String currentTlsId;
    @BindView(0x7f080422)
    public Button btnConsult;
    /**
     * Parsed from the "busTypeId" string extra in initData; handed to MessageBuilder and put into
     * the video-call duration message.
     */
    public int busTypeId;
    /**
     * Local store of contacts and messages; created in onCreate before the first background task
     * reads it.
     */
    public ChatDatabase chatDbHelper;
    public ChatMsgAdapter chatAdapter;
    public String orgId;
    @BindView(R.id.fl_patientInfo_layout)
    public FrameLayout flPatientInfoLayout;
    @BindView(0x7f0803f6)
    public HorizontalScrollView hSv;
    @BindView(0x7f080407)
    public ChatInput input;
    @BindView(0x7f0804ca)
    public LinearLayout llBottom;
    @BindView(0x7f080503)
    public LinearLayout llConsult;
    @BindView(0x7f08056d)
    public LinearLayout llTip;
    @BindView(0x7f080645)
    public RecyclerView mRv;
    @BindView(0x7f090319)
    public MSwipRefreshLayout mSwip;
    /**
     * Built in onCreate's background task right after insertContact has produced contactId, and
     * null until then. Image sending in onActivityResult and SaveMessageTask read it, so they rely
     * on that task having finished.
     */
    public MessageBuilder msgBuilder;
    /**
     * Created and registered with ChatMessageReceiver only when ocStatus is 3, otherwise left
     * null; onDestroy unregisters it when set, and SaveCallDurationUiUpdate sends through it.
     */
    public ChatMessageSender msgObserver;
    @BindView(0x7f08037c)
    public MarqueeText marqueeText;
    public CustomMsgJson.Contact selfContact;
    public CustomMsgJson.Contact targetContact;
    @BindView(0x7f0805f0)
    public RelativeLayout rlExpertGuid;
    @BindView(0x7f0805f2)
    public RelativeLayout rlResultView;
    @BindView(0x7f080699)
    public TextView tvNumResultView;
    @BindView(0x7f0806d7)
    public TextView tvPatientData;
    @BindView(0x7f0806d8)
    public TextView tvPrescribing;
    @BindView(0x7f0806dd)
    public TextView tvTitle;
    @BindView(0x7f080743)
    public VoiceSendingView voiceSendingView;
    /**
     * Oldest message first: refresh inserts older pages at index 0 and new messages are appended
     * at the end. chatAdapter wraps this same list, so each change must be followed by a notify
     * call on the UI thread.
     */
    public ArrayList<ChatMesRec> messages = new ArrayList<>();
    public String mscUniqueId = "";
    public String ocRecId;
    /**
     * Parsed from the "newOcStatus" extra. The value 3 turns on the input bar, quick bar, expert
     * icon, message observer, record polling and read marking, and any other value hides the
     * bottom bar and tips. If a parse in initData fails first, it stays 0.
     */
    public int ocStatus;
    public boolean loadedFromLocal = false;// 为true就是本地加在，false是网络加载
    public String tlsId;
    /**
     * roomNum and roomPwd come straight from the extras and are only passed on to
     * AppHelper.startVideoCall.
     */
    public String roomNum;
    public String roomPwd;
    public CallDurationReceiver callDurationReceiver;
    /**
     * From the "inhosServicetypeId" extra. With ocStatus 3, the value 1 hides the consult button,
     * 2 shows it as a video consult and 3 as a telephone consult, and other values leave the
     * inflated layout as is. Only 1 lets list taps and setHorizontalScrollVisible show the quick
     * bar.
     */
    public int serviceType;
    /**
     * Greatest SEND_TIME stored for this contact, read once in onCreate and passed to every local
     * page query as its time bound.
     */
    public long lastSendTime;
    public boolean autoScroll = true;
    public int count = 0;
    /**
     * Replaced by a new Flutter fragment on every onResume while its container is visible.
     */
    public FlutterConfigFragment patientInfoFragment;

    public boolean resultViewEnabled = false;  //检验单
    public boolean isExpert = false;  //是否专家
    public boolean isChineseMedicine = false;  //是否中医
    public VoiceRecorder voiceRecorder;
    /** True until the first record info reply has been handled (loading dialog, countdown tip). */
    public boolean firstLoad = true;
    /** Minutes after createTime at which the record ends by itself. */
    public int ocOvertime;
    /** The record's createTime, handed to the accept-time screen as checkTime. */
    public String createTime;

    /**
     * Message what 1000 asks the server for the record info again through requestOcRecInfo.
     * Pending 1000 messages are removed in onDestroy and when onCreate sees a status other than 3,
     * so no poll fires for those cases.
     */
    public Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    // 轮询就诊单状态
                    requestOcRecInfo(ChatActivity.this);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    // 仅在 serviceType 为 1 时切换快捷栏的显示
    public void setHorizontalScrollVisible(boolean isShow) {
        // Does nothing unless serviceType is 1, so the quick bar of video and telephone services
        // stays hidden whatever the caller passes.
        if (serviceType == 1) {
            if (isShow) {
                hSv.setVisibility(View.VISIBLE);
            } else {
                hSv.setVisibility(View.GONE);
            }
        }
    }

    // 按功能类型分发操作
    public void onMoreItemClick(int type) {
        // Dispatches entries of the more panel by number: 1 picks images, 2 the patient's case
        // data, 3 "/fastReply", 4 "/applyList", 5 "/inspection", 6 voice input, 7 a video call, 8
        // phone interrogation, 9 the accept-time flow behind calendar permissions, 10 prescribing.
        // Other numbers do nothing. Cases 2, 3, 5, 6, 7, 8 and 10 do the same as the matching
        // buttons in quickBtn.
        Consumer<Object> emptyConsumer = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
        switch (type) {
            case 1: {
                // Camera and storage must both be granted. The gallery allows 1 to 9 images, and
                // its result comes back to onActivityResult under request code 300.
                new RxPermissions(this)
                        .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                if (aBoolean) {
                                    PictureSelector.create(ChatActivity.this).openGallery(PictureMimeType.ofImage())
                                            .maxSelectNum(9).isShowYt(true).minSelectNum(1).imageSpanCount(3)
                                            .selectionMode(2).previewImage(true).previewVideo(true).isCamera(true)
                                            .isZoomAnim(true).sizeMultiplier(0.5F).setOutputCameraPath("/CustomPath")
                                            .enableCrop(false).compress(false).recordVideoSecond(10)
                                            .isVideoSingleSelect(true).forResult(300);
                                } else {
                                    AppHelper.showToast(ChatActivity.this, R.string.permi_camera_storage);
                                }
                            }
                        }, onError, emptyAction, emptyConsumer);
                break;
            }
            case 2: {
                Intent intent = new Intent(this, FlutterCaseDataActivity.class);
                // The case screen is keyed by the patient's realId, the same value sent as "pid"
                // to video calls and history requests.
                intent.putExtra("pid", targetContact.getRealId());
                startActivity(intent);
                break;
            }
            case 3: {
                HashMap<String, Object> params = new HashMap<>();
                params.put("type", 1);
                FlutterMainActivity.start(this, "/fastReply", params);
                break;
            }
            case 4: {
                HashMap<String, Object> params = new HashMap<>();
                params.put("ocrecId", ocRecId);
                Intent intent = new Intent(this, ApplyListActivity.class);
                intent.putExtra("url", "/applyList");
                // The Flutter route and its params travel as the "url" and "params" extras, with
                // the map wrapped in SerializableMap so it can go into the intent.
                BoostFlutterActivity.SerializableMap serializableMap = new BoostFlutterActivity.SerializableMap();
                serializableMap.map = params;
                intent.putExtra("params", serializableMap);
                startActivityForResult(intent, 0);
                break;
            }
            case 5: {
                HashMap<String, Object> params = new HashMap<>();
                params.put("ocrecId", ocRecId);
                FlutterMainActivity.start(this, "/inspection", params);
                break;
            }
            case 6:
                startVoiceInput();
                break;
            case 7: {
                new RxPermissions(this)
                        .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                if (aBoolean) {
                                    // The call item carries ocRecId and the patient id; room
                                    // number, password and tlsId come from the intent extras.
                                    VideoCallItem videoCallItem = new VideoCallItem(ocRecId, "1", false);
                                    videoCallItem.putExtra("isExpert", "1");
                                    videoCallItem.putExtra("pid", targetContact.getRealId());
                                    AppHelper.startVideoCall(ChatActivity.this, roomNum, roomPwd, tlsId, videoCallItem);
                                } else {
                                    AppHelper.showToast(ChatActivity.this, R.string.permi_audio_camera);
                                }
                            }
                        }, onError, emptyAction, emptyConsumer);
                break;
            }
            case 8:
                openPhoneInterrogation();
                break;
            case 9: {
                // AcceptTimePermissionCallback receives the grant result; nothing else happens
                // here.
                new RxPermissions(this).request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                        .subscribe(new AcceptTimePermissionCallback(this), onError, emptyAction, emptyConsumer);
                break;
            }
            case 10:
                openPrescribing();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the record's progress with a GET on ocProgressUrl, with ocRecId appended to the
     * path, and the OcRecInfo reply goes to ChatRecordInfoCallback. Called on the UI thread after
     * the first local load for status 3, and from pollHandler.
     */
    public static void requestOcRecInfo(ChatActivity activity) {
        Logger.trace("ocRecId:" + activity.ocRecId);
        ParamsBuild pb = new ParamsBuild(activity, ApiPaths.ocProgressUrl);
        pb.addUri(activity.ocRecId);
        RequestUtils.getInstance(activity).get(pb, new ChatRecordInfoCallback(activity, OcRecInfo.class, activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.trace("onCreate");

        // 创建RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,
                false);
        mRv.setLayoutManager(linearLayoutManager);

        // 数据库操作
        chatDbHelper = new ChatDatabase(this);
        voiceRecorder = new VoiceRecorder(this);

        callDurationReceiver = new CallDurationReceiver();// 视频就诊返回的广播
        IntentFilter callDurationFilter = new IntentFilter(ActionConstants.chatAction);
        // Not exported, so broadcasts from other apps don't reach it; onDestroy unregisters it.
        ContextCompat.registerReceiver(this, callDurationReceiver, callDurationFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        // 初始化数据
        initData();// 个人相关信息
        // initData must run first, because ocStatus and serviceType are parsed there. With status
        // 3 the screen is interactive; otherwise the input and tips are hidden and pending polls
        // are dropped.
        if (ocStatus == 3) {
            // 根据业务配置显示视频/电话/水平滚动bar条
            if (serviceType == 1) {
                llConsult.setVisibility(View.GONE);
            } else if (serviceType == 2) {
                llConsult.setVisibility(View.VISIBLE);
                btnConsult.setText(R.string.chat_video_consult);
                hSv.setVisibility(View.GONE);
            } else if (serviceType == 3) {
                llConsult.setVisibility(View.VISIBLE);
                btnConsult.setText(R.string.chat_telephone_consult);
                hSv.setVisibility(View.GONE);
            }

            // 专家指导悬浮窗
            rlExpertGuid.removeAllViews();
            // Rebuilds the draggable expert-guide icon from scratch each time, after the container
            // was cleared.
            GuideClickListener guideClickListener = new GuideClickListener(this);
            DragHelper dragHelper = new DragHelper(this);
            dragHelper.snapToEdge = false;
            // viewWidth carries the icon's drawable id rather than a size and is read back by
            // setImageResource below; viewHeight 125 is used as a dp bottom margin for the default
            // spot.
            dragHelper.viewWidth = R.mipmap.icon_expertguid_chat;
            dragHelper.viewHeight = 125;
            ImageView imageView = dragHelper.iconView;
            if (imageView == null) {
                dragHelper.iconView = new ImageView(dragHelper.activity);
                dragHelper.iconView.setClickable(true);
                dragHelper.iconView.setFocusable(true);
                dragHelper.iconView.setImageResource(dragHelper.viewWidth);
                // DragHelper.lastPosition is static and shared. (0,0) means nothing saved, so a
                // view actually dragged to the exact top-left corner is treated as unsaved.
                int[] position = DragHelper.lastPosition;
                int left = position[0];
                int top = position[1];
                if (left == 0 && top == 0) {
                    // 没有保存的位置时放在右下角
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(50),
                            ScreenUtils.dpToPx(50));
                    // Default spot, in dp: 20 from the right edge and viewHeight, 125, from the
                    // bottom, for a 50dp square icon.
                    params.setMargins(0, 0, ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(dragHelper.viewHeight));
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    dragHelper.iconView.setLayoutParams(params);
                } else {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(50),
                            ScreenUtils.dpToPx(50));
                    // A saved spot is applied as raw left and top margins, without dpToPx.
                    params.setMargins(left, top, 0, 0);
                    dragHelper.iconView.setLayoutParams(params);
                }
                dragHelper.iconView.setOnClickListener(guideClickListener);
                dragHelper.iconView.setOnTouchListener(new DragTouchListener(dragHelper));
                imageView = dragHelper.iconView;
            }
            rlExpertGuid.addView(imageView);

            // Only the first service with id 13 decides, because the loop stops there: status 1
            // enables the result-view button, and later entries with id 13 are ignored. Assumes
            // loginUserInfo and its data are already loaded.
            List<LoginUserInfo.DataBean.ServicesBean> services = MApplication.loginUserInfo.getData().getServices();
            for (LoginUserInfo.DataBean.ServicesBean sb : services) {
                if (sb.getServiceId() == 13) {
                    if (sb.getStatus() == 1) {
                        resultViewEnabled = true;
                    }
                    break;
                }
            }

            // Every role is checked with no early exit, so a doctor with both 24 and 25 ends with
            // isExpert and isChineseMedicine both true, which openPrescribing turns into the
            // choice dialog.
            List<LoginUserInfo.DataBean.DocRolesBean> docRoles = MApplication.loginUserInfo.getData().getDocRoles();
            for (LoginUserInfo.DataBean.DocRolesBean dri : docRoles) {
                if (dri.getDoctorroleId() == 24) { //专家
                    isExpert = true;
                } else if (dri.getDoctorroleId() == 25) { //中医
                    isChineseMedicine = true;
                }
            }

            if (resultViewEnabled) {
                rlResultView.setVisibility(View.VISIBLE);
            }

            // The prescribing button appears only for these two roles, matching the roles
            // openPrescribing acts on.
            if (isExpert || isChineseMedicine) {
                tvPrescribing.setVisibility(View.VISIBLE);
            }
        } else {
            llBottom.setVisibility(View.GONE);// 聊天底部输入栏
            llTip.setVisibility(View.GONE);
            if (pollHandler != null && pollHandler.hasMessages(1000)) {
                pollHandler.removeMessages(1000);
            }
        }
        // 初始化消息列表
        chatAdapter = new ChatMsgAdapter<>(this, messages);
        // The adapter wraps messages itself; the list starts empty here and everything shown later
        // is added to that list.
        mRv.setAdapter(chatAdapter);

        chatAdapter.notifyDataSetChanged();

        // 聊天滑动监听
        mRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down on the list of an open text-service chat closes any open input
                // panel and the keyboard and brings the quick bar back. Returning false leaves the
                // event to the list, so it still scrolls.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (ocStatus == 3 && serviceType == 1) {
                        input.resetInputViews();
                        input.hideKeyboard();
                        hSv.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });

        // 下拉刷新加载更多聊天记录
        mSwip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Local paging: the offset is the number of rows already shown. Example: with 30
                // rows shown, the query takes offset 30 and limit 15; if 15 rows come back, they
                // go to index 0 and the list scrolls to position 15, the message that was on top
                // before. An empty page switches to server paging from the oldest shown message's
                // mscUniqueId, and later pulls go straight to the server.
                if (loadedFromLocal) {// 本地加载未完毕
                    Logger.trace("本地加载--------------------");
                    ThreadUtils.runSynchronized(new Runnable() {
                        @Override
                        public void run() {
                            int curLoadCount = chatAdapter.getItemCount();
                            final ArrayList<ChatMesRec> refreshData = chatDbHelper.queryMessages(
                                    contactId, lastSendTime, curLoadCount,
                                    15);
                            if (refreshData.size() > 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSwip.setRefreshing(false);
                                        messages.addAll(0, refreshData);
                                        chatAdapter.notifyDataSetChanged();
                                        mRv.scrollToPosition(refreshData.size());
                                    }
                                });
                            } else {
                                // 从数据库加载下拉完毕
                                loadedFromLocal = false;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 应该去网路加载了
                                        String scrollMsgId = messages.get(0)
                                                .getMscUniqueId();
                                        loadChatRecords(ChatActivity.this, scrollMsgId);
                                    }
                                });
                            }
                        }
                    });
                } else {
                    Logger.trace("网络加载--------------------");
                    // With no messages yet, the request carries an empty mscUniqueid; otherwise it
                    // carries the oldest shown message's id, so the server returns the page before
                    // it.
                    String uniqueID = "";
                    if (messages.size() > 0) {
                        uniqueID = messages.get(0).getMscUniqueId();
                    }
                    loadChatRecords(ChatActivity.this, uniqueID);
                }
            }
        });

        // 绑定输入框布局
        input.setChatView(this);

        // 订阅获取消息
        if (ocStatus == 3) {
            // The sender holds tlsId, the patient id and ocRecId; it is added as an observer of
            // the shared ChatMessageReceiver and removed in onDestroy.
            msgObserver = new ChatMessageSender(ChatActivity.this, tlsId, targetContact.getRealId(), ocRecId);
            ChatMessageReceiver.getInstance().addObserver(msgObserver);
        }

        // First load, in order: store the contact to get contactId, build msgBuilder, find the
        // latest send time and read the newest 15 local rows. Only after this do the server
        // requests start, posted to the UI thread.
        ThreadUtils.runSynchronized(new Runnable() {
            @Override
            public void run() {
                // 将聊天对象写入数据库
                ChatContact chatContact = new ChatContact();
                chatContact.setTlsId(tlsId);
                chatContact.setLoginRoleId(targetContact.getLoginRoleId());
                chatContact.setRealId(targetContact.getRealId());
                chatContact.setImageId(targetContact.getImageId());
                chatContact.setContactName(targetContact.getContactName());
                // 根据tlsid保存联系人
                contactId = chatDbHelper.insertContact(chatContact);

                msgBuilder = new MessageBuilder(orgId, busTypeId, ocRecId, selfContact, targetContact,
                        contactId, tlsId);
                // 查询该联系人最后一条消息的发送时间
                DoctorDbHelper dbHelper = chatDbHelper;
                Cursor cursor = null;
                // Stays 0 if the query throws. An aggregate max() without grouping yields a single
                // row, so the loop reads one value.
                long maxSendTime = 0L;
                try {
                    dbHelper.openDatabase();
                    cursor = dbHelper.database.rawQuery("select max(SEND_TIME) sendTime from T_HOSOA_CHAT_MESREC where CONTACT_ID='"
                            + contactId + "'", null);
                    while (cursor.moveToNext()) {
                        maxSendTime = cursor.getLong(cursor.getColumnIndex("sendTime"));
                    }
                } catch (Exception e) {
                    Logger.error("error:" + e.getMessage());
                } finally {
                    dbHelper.closeCursor(cursor);
                    dbHelper.closeDatabase();
                }
                lastSendTime = maxSendTime;
                // 从本地查询contactId下聊天记录
                loadedRecords = chatDbHelper.queryMessages(contactId,
                        lastSendTime, 0, 15);
                Logger.trace("listChats:" + loadedRecords.size());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Record polling starts only for status 3. History loads in every case,
                        // and a null id asks for the newest page.
                        if (ocStatus == 3) {
                            // 工单状态的轮询
                            requestOcRecInfo(ChatActivity.this);
                        }
                        // 加载消息
                        loadChatRecords(ChatActivity.this, null);
                    }
                });
            }
        });

        // 标记已读
        if (ocStatus == 3) {
            markChatRead();
        }
    }

    /**
     * 标记已读
     */
    public final void markChatRead() {
        // PUTs the read status for the whole record, with ocRecId in the path and mscUniqueid sent
        // empty. Success sends the imAction broadcast, and start and finish do nothing. Called
        // once from onCreate for status 3 and again for each received patient message.
        Logger.trace("ocRecId:" + ocRecId);
        ParamsBuild pb = new ParamsBuild(this, ApiPaths.msgStatusUpdateUrl);
        pb.addUri(ocRecId);
        pb.addStr("mscUniqueid", "");
        RequestUtils.getInstance(this).put(pb, new RequestUtils.CallBack<ReturnBase>(
                ReturnBase.class, this) {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ReturnBase result) {
                ChatActivity.this.sendBroadcast(new Intent(ActionConstants.imAction));
            }
        });
    }

    /**
     * Newest page of up to 15 local messages for this contact, filled by the first-load task in
     * onCreate; this class does not put it into messages.
     */
    public ArrayList<ChatMesRec> loadedRecords;

    /**
     * 转跳聊天页面
     *
     * @param context
     * @param orgId
     * @param tlsId
     * @param loginRoleId
     * @param realId
     * @param name
     * @param imageId
     */
    public static void start(Context context, String orgId, String tlsId, String loginRoleId,
                              String realId, String name, String imageId, String busTypeId, String ocRecId,
                              String roomNum, String roomPwd, String serviceType, String newOcStatus, String mid) {

        // Every extra is a String, including busTypeId, inhosServicetypeId and newOcStatus, which
        // initData parses with Integer.parseInt. A null or non-numeric value there makes initData
        // stop at that field. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("tlsId", tlsId);
        intent.putExtra("toLoginRoleId", loginRoleId);
        intent.putExtra("toRealId", realId);
        intent.putExtra("toName", name);
        intent.putExtra("toImageId", imageId);
        intent.putExtra("busTypeId", busTypeId);
        intent.putExtra("ocRecId", ocRecId);
        intent.putExtra("roomNum", roomNum);
        intent.putExtra("roomPwd", roomPwd);
        intent.putExtra("inhosServicetypeId", serviceType);
        intent.putExtra("newOcStatus", newOcStatus);
        intent.putExtra("mid", mid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Puts the same extras as start; keep the two lists identical. The result is delivered to
     * appFragment under requestCode.
     */
    public static void startForResult(Fragment appFragment, int requestCode, String orgId, String tlsId, String loginRoleId,
                                      String realId, String name, String imageId, String busTypeId, String ocRecId,
                                      String roomNum, String roomPwd, String serviceType, String newOcStatus, String mid) {

        Intent intent = new Intent(appFragment.getContext(), ChatActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("tlsId", tlsId);
        intent.putExtra("toLoginRoleId", loginRoleId);
        intent.putExtra("toRealId", realId);
        intent.putExtra("toName", name);
        intent.putExtra("toImageId", imageId);
        intent.putExtra("busTypeId", busTypeId);
        intent.putExtra("ocRecId", ocRecId);
        intent.putExtra("roomNum", roomNum);
        intent.putExtra("roomPwd", roomPwd);
        intent.putExtra("inhosServicetypeId", serviceType);
        intent.putExtra("newOcStatus", newOcStatus);
        intent.putExtra("mid", mid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appFragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Quick-bar buttons. The video button repeats case 7 of onMoreItemClick inline with the same
     * permissions and call item, and the others call the same helpers or open the same Flutter
     * routes; unknown ids are ignored.
     */
    @OnClick({R.id.tv_records_chat, R.id.tv_prescribing_chat, R.id.tv_quickmsg_chat, R.id.tv_resultview_chat,
            R.id.tv_videocheck_chat, R.id.tv_telephone_chat, R.id.tv_voice_chat})
    public void quickBtn(View v) {
        switch (v.getId()) {
            case R.id.tv_records_chat: {
                Intent intent = new Intent(this, FlutterCaseDataActivity.class);
                intent.putExtra("pid", targetContact.getRealId());
                startActivity(intent);
                break;
            }
            case R.id.tv_prescribing_chat: {
                openPrescribing();
                break;
            }
            case R.id.tv_quickmsg_chat: {
                HashMap<String, Object> params = new HashMap<>();
                params.put("type", 1);
                FlutterMainActivity.start(this, "/fastReply", params);
                break;
            }
            case R.id.tv_resultview_chat: {
                HashMap<String, Object> params = new HashMap<>();
                params.put("ocrecId", ocRecId);
                FlutterMainActivity.start(this, "/inspection", params);
                break;
            }
            case R.id.tv_videocheck_chat: {
                //权限获取
                new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                if (aBoolean) {
                                    VideoCallItem videoCallItem = new VideoCallItem(ocRecId, "1", false);
                                    videoCallItem.putExtra("isExpert", "1");
                                    videoCallItem.putExtra("pid", targetContact.getRealId());
                                    AppHelper.startVideoCall(ChatActivity.this, roomNum, roomPwd, tlsId, videoCallItem);
                                } else {

                                    AppHelper.showToast(ChatActivity.this, R.string.permi_audio_camera);
                                }
                            }
                        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                break;
            }
            case R.id.tv_telephone_chat: {
                openPhoneInterrogation();
                break;
            }
            case R.id.tv_voice_chat: {
                startVoiceInput();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Each release checks first, since tipTimer may never have started and msgObserver exists
        // only for status 3. Clearing currentTlsId last marks that no chat is open.
        super.onDestroy();
        if (tipTimer != null) {
            tipTimer.cancel();
            tipTimer = null;
        }
        if (callDurationReceiver != null) {
            unregisterReceiver(callDurationReceiver);
        }
        if (pollHandler != null && pollHandler.hasMessages(1000)) {
            pollHandler.removeMessages(1000);
        }
        if (msgObserver != null)
            ChatMessageReceiver.getInstance().deleteObserver(msgObserver);
        currentTlsId = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.trace("onNewIntent");
        // Only flag 1 is handled: the "qrContent" extra is appended to the text already typed
        // rather than replacing it.
        int flag = intent.getIntExtra("flag", 0);
        if (flag == 1) {
            String qrContent = intent.getStringExtra("qrContent");
            input.messageInput.append(qrContent);
        }
    }

    /**
     * 视频电话监控计时 载体为消息，需进行消息操作和基本定义
     */
    public class CallDurationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on flag 1. The "callDuration" extra becomes a video-call message built
            // from this chat's org, record, business type and both contacts, with the duration
            // under "videoDuration", and SaveCallDurationTask stores and sends it. If building
            // throws, the task still runs with the fields set so far.
            int flag = intent.getIntExtra("flag", 0);
            if (flag == 1) {
                String callDuration = intent.getStringExtra("callDuration");
                CustomMsgJson customMsgJson = new CustomMsgJson();
                try {
                    customMsgJson.setT(ExTv.MSGTYPE_VIDEOCALL);
                    customMsgJson.setO(orgId);// 机构编码
                    customMsgJson.setP(targetContact.getRealId());// 患者唯一标识
                    customMsgJson.setBusTypeId(busTypeId);// 当前业务类型
                    customMsgJson.setOcRecId(ocRecId);// 当前就诊单ID
                    customMsgJson.setS(selfContact);
                    customMsgJson.setR(targetContact);// 接收者即患者
                    customMsgJson.getD().put("videoDuration", callDuration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ThreadUtils.runSynchronized(new SaveCallDurationTask(ChatActivity.this, customMsgJson));
            }
        }
    }

    /**
     * Countdown behind the tip bar; cancelled and cleared in onDestroy.
     */
    public TipCountDownTimer tipTimer;
    /**
     * Set from the "videoTime" extra of a request code 500 result in onActivityResult.
     */
    public String videoTime;
    /**
     * Format string with one placeholder for the remaining-time text; TipCountDownTimer applies it
     * on every tick, so it must be set before the timer starts.
     */
    public String timerFormat;
    /**
     * Row id returned by insertContact during the first load; it keys every local message query
     * and every stored call-duration record.
     */
    public int contactId;
    /**
     * From the "mid" extra; sent as "id" in every history request.
     */
    public String mid;

    @Override
    public void onResume() {
        // Each resume points AppHelper's static quickReplyCallback and popTabBarListener at new
        // listeners bound to this activity, replacing whatever another screen set. When the
        // patient-info container is visible, a new "/patientInfo" fragment for ocRecId replaces
        // the previous one.
        super.onResume();
        AppHelper.quickReplyCallback = new ChatInteractionListener(this);
        AppHelper.popTabBarListener = new ChatMapListener(this);
        if (flPatientInfoLayout.getVisibility() == View.VISIBLE) {
            //注意，此处的this要使用activity而不是context
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            HashMap<String, Object> params = new HashMap<>();
            params.put("ocrecId", ocRecId);
            patientInfoFragment = FlutterConfigFragment.newInstance("/patientInfo", params, 0);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_patientInfo_layout, patientInfoFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onStart() {
        // Clears every notification this app has posted whenever the chat becomes visible.
        super.onStart();
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /**
     * 注入数据
     */
    private void initData() {
        // Self is the logged-in doctor with login role "2"; the other side comes from the "to..."
        // extras. Everything sits in one try, so if busTypeId is not numeric, the fields after it
        // (ocRecId, roomNum, roomPwd, serviceType, ocStatus, mid, currentTlsId and the title) stay
        // unset and ocStatus stays 0, and onCreate then shows the read-only layout.
        try {
            Logger.trace("initData:" + getIntent().getDataString());
            selfContact = new CustomMsgJson.Contact();
            selfContact.setLoginRoleId("2");
            selfContact.setRealId(MApplication.loginUserInfo.getData().getDocId());
            selfContact.setContactName(MApplication.loginUserInfo.getData().getDocName());
            selfContact.setImageId(MApplication.loginUserInfo.getData().getFileId());

            targetContact = new CustomMsgJson.Contact();
            targetContact.setLoginRoleId(getIntent().getStringExtra("toLoginRoleId"));
            targetContact.setRealId(getIntent().getStringExtra("toRealId"));
            targetContact.setContactName(getIntent().getStringExtra("toName"));
            targetContact.setImageId(getIntent().getStringExtra("toImageId"));

            orgId = getIntent().getStringExtra("orgId");
            tlsId = getIntent().getStringExtra("tlsId");
            busTypeId = Integer.parseInt(getIntent().getStringExtra("busTypeId"));
            ocRecId = getIntent().getStringExtra("ocRecId");
            roomNum = getIntent().getStringExtra("roomNum");
            roomPwd = getIntent().getStringExtra("roomPwd");
            serviceType = Integer.parseInt(getIntent().getStringExtra("inhosServicetypeId"));
            ocStatus = Integer.parseInt(getIntent().getStringExtra("newOcStatus"));
            mid = getIntent().getStringExtra("mid");

            currentTlsId = tlsId;

            tvTitle.setText(targetContact.getContactName());
            tvPatientData.setVisibility(View.VISIBLE);
            Drawable draw = getResources().getDrawable(R.mipmap.icon_chat_patientdata);
            draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
            tvPatientData.setCompoundDrawables(null, null, draw, null);
            tvPatientData.setCompoundDrawablePadding(ScreenUtils.dpToPx(10));
        } catch (Exception e) {
            Logger.trace("error" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 加载会话列表
     */
    public static void loadChatRecords(ChatActivity activity, String scrollMsgId) {
        // Asks for up to 15 history messages of this record, with mid as "id", the patient as
        // "pid" and loginRoleId "1". scrollMsgId is null on the first load, empty when nothing is
        // shown, or the oldest shown mscUniqueid when paging, and ChatHistoryCallback receives the
        // same value with the reply.
        Logger.trace("getChats-mscUniqueid:" + scrollMsgId);
        ParamsBuild params = new ParamsBuild(activity, ApiPaths.chatV1Url);
        params.addStr("id", activity.mid);
        params.addStr("pid", activity.targetContact.getRealId());
        params.addStr("limit", String.valueOf(15));
        params.addStr("loginRoleId", "1");
        params.addStr("mscUniqueid", scrollMsgId);
        RequestUtils.getInstance(activity).get(params, new ChatHistoryCallback(activity, ChatRecords.class, activity, scrollMsgId));
    }

    /** A patient's message was added to the open chat: the chat counts as read. */
    public void onMessageReceived() {
        // Each such message sends another read-status PUT.
        markChatRead();
    }

    /** An own message was recalled (isSuccess 4): its row shows the recall notice. */
    public void pullBackMessage(ChatMesRec msgRec) {
        // The record passed in is not used: the whole list is redrawn from messages, which must
        // already hold the recalled state.
        chatAdapter.notifyDataSetChanged();
    }

    /*****************************************************
     * 状态改变
     **********************************************/
    public final synchronized void updateMessageStatus(ChatMesRec msgRec) {
        // Looks for the first shown message whose mesrecId matches and copies only isSuccess, not
        // uploadStatus, then redraws. A record not in the list changes nothing. Synchronized on
        // the activity, so concurrent upload callbacks update one at a time.
        try {
            int msgId = msgRec.getMesrecId();
            int index = -1;
            if (messages != null) {
                for (int i = 0; i < messages.size(); i++) {// 找到发送消息的那一条数据在数据集合的位置
                    if (messages.get(i).getMesrecId() == msgId) {
                        index = i;
                        break;
                    }
                }
            }
            if (index >= 0) {
                messages.get(index).setIsSuccess(msgRec.getIsSuccess());
                chatAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 语音发送状态
     *
     * @param sending
     */
    public void setVoiceSendingState(boolean sending) {
        // true shows chat_up_finger in color t40, and false shows chat_loosen_finger in t30.
        if (sending) {
            voiceSendingView.voiceText.setText(R.string.chat_up_finger);
            voiceSendingView.voiceText.setTextColor(voiceSendingView.context.getColor(R.color.t40));
        } else {
            voiceSendingView.voiceText.setText(R.string.chat_loosen_finger);
            voiceSendingView.voiceText.setTextColor(voiceSendingView.context.getColor(R.color.t30));
        }
    }

    /**
     * Before upload, the message's "fileId" value is the local file path set in onActivityResult,
     * and it is POSTed as "file" with fileType type. FileUploadCallback keeps type, msgJson and
     * msgRec so it can write the server id or the failure back to that same message.
     */
    public void uploadFile(final String type, final CustomMsgJson msgJson, final ChatMesRec msgRec) {
        Logger.trace("fileId=" + msgJson.getD().get("fileId").toString());
        ParamsBuild params = new ParamsBuild(ChatActivity.this, ApiPaths.fileUploadUrl);//上传文件
        params.addStr("fileType", type);
        params.addFile("file",
                msgJson.getD().get("fileId").toString());
        RequestUtils.getInstance(ChatActivity.this).post(params, new FileUploadCallback(ChatActivity.this, FileUpload.class, this, type, msgJson, msgRec));
    }

    /*****************************************************
     * 轮播
     *********************************************/
    public class TipCountDownTimer extends CountDownTimer {
        public TipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            llTip.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Logger.trace("onTick-分钟：" + millisUntilFinished / 1000 / 60);
            String tip = "";
            // Whole minutes, rounded down. Example: 5,430,000 ms gives 90 minutes, which is over
            // 60, so the text is "1小时30分". Exactly 60 minutes is not over 60 and shows "60分", and
            // under a minute shows "0分".
            long leftMins = millisUntilFinished / 1000 / 60;
            if (leftMins > 60) {// 大于一小时的显示
                long leftHour = leftMins / 60;
                long min = leftMins % 60;
                tip = leftHour + "小时" + min + "分";
            } else {
                tip = leftMins + "分";
            }
            marqueeText.setText(String.format(timerFormat, tip));
        }
    }

    /**
     * Needs only RECORD_AUDIO; the speech screen's text comes back under request code 400 and is
     * appended to the input in onActivityResult.
     */
    public final void startVoiceInput() {
        RxPermissions rxPermissions = new RxPermissions(this);
        //权限获取
        rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            // 开启语音输入
                            Intent intent = new Intent(ChatActivity.this, RallefenSpeechActivity.class);
                            startActivityForResult(intent, 400);
                            AppHelper.overrideOpenTransition(ChatActivity.this);
                        } else {
                            // 权限拒绝
                            AppHelper.showToast(ChatActivity.this, R.string.permi_audio);
                        }
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Opens "/phoneInterrogation" for this record; unlike the video call, no permission is asked
     * for.
     */
    public final void openPhoneInterrogation() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ocrecId", ocRecId);
        FlutterMainActivity.start(this, "/phoneInterrogation", params);
    }

    /**
     * The wait on certResult.await() runs on a new thread, and the choice of page is posted to the
     * UI thread. A thrown SzcaSdkException counts as no certificate and shows the non-cancelable
     * CertTipDialog. With a certificate, both roles get ChatMoreDialog, expert only opens
     * "/westemMedicineTab", Chinese medicine only opens "/chineseMedicineTab", and neither role
     * does nothing.
     */
    public final void openPrescribing() {
        Logger.trace(isExpert + "," + isChineseMedicine);
        new Thread(new Runnable() {
            @Override
            public void run() {
                CertSdkManager certSdkManager = CertSdkManager.getInstance();
                String docId = MApplication.loginUserInfo.getData().getDocId();
                IdentityManager sdkClient = certSdkManager.sdk;
                FutureResult<Object> certResult = sdkClient.runAsync(new CertNameExistsTask(sdkClient, docId));
                boolean certExists = false;
                try {
                    certExists = (Boolean) certResult.await();
                } catch (SzcaSdkException e) {
                    e.printStackTrace();
                }
                final boolean hasCert = certExists;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (hasCert) {    //判断是否有证书
                            if (isExpert && isChineseMedicine) {//既是中医也是西医
                                new ChatMoreDialog(ChatActivity.this, ChatActivity.this).show();
                            } else if (isExpert) { //专家
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("ocrecId", ocRecId);
                                WestemMedicineTabActivity.launch(ChatActivity.this, "/westemMedicineTab", params);
                            } else if (isChineseMedicine) { //中医
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("ocrecId", ocRecId);
                                FlutterMainActivity.start(ChatActivity.this, "/chineseMedicineTab", params);
                            }
                        } else {
                            Dialog certTipDialog = new CertTipDialog(ChatActivity.this) {
                            };
                            certTipDialog.setCancelable(false);
                            certTipDialog.show();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and data is then assumed present. Request code 300
        // turns each picked image into its own message, 400 appends recognized speech, and 500
        // keeps the returned videoTime. super runs for every result, so fragments still receive
        // theirs.
        if (resultCode == Activity.RESULT_OK) {// 正确结果
            if (requestCode == 300) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null) {
                    if (selectList.size() > 0) {
                        for (LocalMedia selectImage : selectList) {//遍历集合添加数据
                            Logger.trace("压缩::" + selectImage.getCompressPath());
                            Logger.trace("原图::" + selectImage.getPath());
                            Logger.trace("裁剪::" + selectImage.getCutPath());
                            Logger.trace("类型::" + selectImage.getPictureType());
                            Logger.trace("类型::" + selectImage.getDuration());
                            // msgBuilder must already exist here, since it supplies the org,
                            // record, business type and both contacts.
                            MessageBuilder builder = this.msgBuilder;
                            String path = selectImage.getPath();
                            CustomMsgJson msgJson = new CustomMsgJson();
                            msgJson.setO(builder.orgId);
                            msgJson.setP(builder.targetContact.getRealId());
                            msgJson.setBusTypeId(builder.busTypeId);
                            msgJson.setOcRecId(builder.ocRecId);
                            msgJson.setS(builder.selfContact);
                            msgJson.setR(builder.targetContact);
                            msgJson.setT(ExTv.MSGTYPE_IMAGE);
                            msgJson.getD().put("fileId", path);
                            // Each image gets its own SaveMessageTask, so every image is stored,
                            // shown and uploaded as a separate message; the local path in "fileId"
                            // is what uploadFile sends.
                            ThreadUtils.runSynchronized(new SaveMessageTask(this, msgJson));
                        }
                    }
                }
            } else if (requestCode == 400) {
                // The "RallefenSpeechResult" text is appended to what is already typed, like the
                // QR text in onNewIntent.
                String result = data.getStringExtra("RallefenSpeechResult");
                input.messageInput.append(result);
            } else if (requestCode == 500) {
                videoTime = data.getStringExtra("videoTime");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
