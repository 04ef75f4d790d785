/*
 * Binds ChatActivity's chat-screen views into the activity's fields and attaches debounced click
 * handlers to its buttons; unbind undoes all of it. The constructor looks up each required view by
 * id under the given root, casts it, and stores it on the activity. Every clickable view is also
 * kept in a field here so unbind can later detach its listener. The handlers read activity state
 * such as ocRecId, serviceType and flPatientInfoLayout only when clicked, not at bind time. Each
 * binding must be unbound exactly once, because a second call throws.
 */
package com.rallefen.ihdoctor.chat.activity;

import io.reactivex.internal.functions.Functions;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.view.ChatInput;
import com.rallefen.ihdoctor.chat.view.MarqueeText;
import com.rallefen.ihdoctor.chat.view.VoiceSendingView;
import com.rallefen.ihdoctor.common.view.MSwipRefreshLayout;

import app.chat.async.VideoCallPermissionCallback;
import app.flutter.bridge.FlutterConfigFragment;


import com.luck.picture.lib.permissions.RxPermissions;

import java.util.HashMap;

public class ChatActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this binding sets. It is set to null by unbind, which is how a
     * second unbind call is detected.
     */
    public ChatActivity target;
    /**
     * These views are held only so unbind can remove their click listeners.
     */
    public View patientDataView;
    public View btnConsultView;
    public View quickMsgView;
    public View videoCheckView;
    public View telephoneView;
    public View prescribingView;
    public View recordsView;
    public View resultView;
    public View voiceView;
    public View backView;
    public View tipCloseView;

    /**
     * Utils.findRequiredView throws when an id is missing from the root view, and castView throws
     * when the view has the wrong type. The description strings only name the field or method in
     * those error messages.
     */
    public ChatActivity_ViewBinding(final ChatActivity chatActivity, View view) {
        this.target = chatActivity;
        chatActivity.tvTitle = Utils.castView(Utils.findRequiredView(view, R.id.tv_titlebar_title, "field 'tvTitle'"), R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
        chatActivity.llTip = Utils.castView(Utils.findRequiredView(view, R.id.ll_top_tip, "field 'llTip'"), R.id.ll_top_tip, "field 'llTip'", LinearLayout.class);
        chatActivity.marqueeText = Utils.castView(Utils.findRequiredView(view, R.id.mqr_tip_chat, "field 'marqueeText'"), R.id.mqr_tip_chat, "field 'marqueeText'", MarqueeText.class);
        // This view is stored as tvPatientData and also given the patientData handler, which is
        // why its description names both.
        View viewPatientData = Utils.findRequiredView(view, R.id.tv_titlebar_right, "field 'tvPatientData' and method 'patientData'");
        chatActivity.tvPatientData = Utils.castView(viewPatientData, R.id.tv_titlebar_right, "field 'tvPatientData'", TextView.class);
        this.patientDataView = viewPatientData;
        // A DebouncingOnClickListener ignores a click that arrives while an earlier debounced
        // click is still being handled, so a quick double tap does not toggle the panel twice.
        viewPatientData.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // A new FlutterConfigFragment for the "/patientInfo" route is built on every
                // click, on the closing branch too. Because it carries the current ocRecId, the
                // panel always shows the current consultation's record when it opens.
                FragmentManager supportFragmentManager = chatActivity.getSupportFragmentManager();
                HashMap<String, Object> map = new HashMap<>();
                map.put("ocrecId", chatActivity.ocRecId);
                chatActivity.patientInfoFragment = FlutterConfigFragment.newInstance("/patientInfo", map, 0);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // Each click flips the panel between open and closed.
                if (chatActivity.flPatientInfoLayout.getVisibility() == View.GONE) {
                    chatActivity.flPatientInfoLayout.setVisibility(View.VISIBLE);
                    // replace swaps out any fragment already in fl_patientInfo_layout, so
                    // reopening never stacks two copies.
                    transaction.replace(R.id.fl_patientInfo_layout, chatActivity.patientInfoFragment);
                    transaction.commit();
                    Drawable drawable = chatActivity.getResources().getDrawable(R.mipmap.icon_chat_patientdata_down);
                    // setCompoundDrawables draws the drawable using its own bounds, so the bounds
                    // are set to its minimum size first; without this the arrow icon would not
                    // appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    chatActivity.tvPatientData.setCompoundDrawables(null, null, drawable, null);
                } else {
                    // Closing clears the container's child views directly and hides it, then
                    // restores the closed-state icon.
                    chatActivity.flPatientInfoLayout.removeAllViews();
                    chatActivity.flPatientInfoLayout.setVisibility(View.GONE);
                    Drawable drawable = chatActivity.getResources().getDrawable(R.mipmap.icon_chat_patientdata);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    chatActivity.tvPatientData.setCompoundDrawables(null, null, drawable, null);
                }
            }
        });
        // This field is bound after the listener above that reads it. That works because the
        // listener reads the field only when clicked, after this constructor has returned.
        chatActivity.flPatientInfoLayout = Utils.castView(Utils.findRequiredView(view, R.id.fl_patientInfo_layout, "field 'flPatientInfoLayout'"), R.id.fl_patientInfo_layout, "field 'flPatientInfoLayout'", FrameLayout.class);
        chatActivity.rlExpertGuid = Utils.castView(Utils.findRequiredView(view, R.id.rl_expertguid_chat, "field 'rlExpertGuid'"), R.id.rl_expertguid_chat, "field 'rlExpertGuid'", RelativeLayout.class);
        chatActivity.mRv = Utils.castView(Utils.findRequiredView(view, R.id.mrv_chat, "field 'mRv'"), R.id.mrv_chat, "field 'mRv'", RecyclerView.class);
        chatActivity.mSwip = Utils.castView(Utils.findRequiredView(view, R.id.msrl_chat, "field 'mSwip'"), R.id.msrl_chat, "field 'mSwip'", MSwipRefreshLayout.class);
        chatActivity.llBottom = Utils.castView(Utils.findRequiredView(view, R.id.ll_bottom_chat, "field 'llBottom'"), R.id.ll_bottom_chat, "field 'llBottom'", LinearLayout.class);
        chatActivity.llConsult = Utils.castView(Utils.findRequiredView(view, R.id.ll_consult_chat, "field 'llConsult'"), R.id.ll_consult_chat, "field 'llConsult'", LinearLayout.class);
        View viewConsult = Utils.findRequiredView(view, R.id.btn_consult_chat, "field 'btnConsult' and method 'btnConsult'");
        chatActivity.btnConsult = Utils.castView(viewConsult, R.id.btn_consult_chat, "field 'btnConsult'", Button.class);
        this.btnConsultView = viewConsult;
        viewConsult.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // serviceType picks the action: 2 asks for microphone and camera first, 3 calls
                // openPhoneInterrogation, and any other value makes the click do nothing.
                if (chatActivity.serviceType == 2) {
                    // serviceType 2 needs audio and camera permission first
                    new RxPermissions(chatActivity).request("android.permission.RECORD_AUDIO", "android.permission.CAMERA")
                            .subscribe(new VideoCallPermissionCallback(chatActivity), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                } else if (chatActivity.serviceType == 3) {
                    chatActivity.openPhoneInterrogation();
                }
            }
        });
        chatActivity.hSv = Utils.castView(Utils.findRequiredView(view, R.id.hsv_bottom_quickbtn_chat, "field 'hSv'"), R.id.hsv_bottom_quickbtn_chat, "field 'hSv'", HorizontalScrollView.class);
        // Seven quick buttons are bound in the same way, from quick message through voice, and all
        // go to quickBtn. The clicked view is passed along so that one method can serve every
        // button.
        View viewQuickMsg = Utils.findRequiredView(view, R.id.tv_quickmsg_chat, "field 'tvQuickMsg' and method 'quickBtn'");
        // type check only, the view is not kept in a field
        Utils.castView(viewQuickMsg, R.id.tv_quickmsg_chat, "field 'tvQuickMsg'", TextView.class);
        this.quickMsgView = viewQuickMsg;
        viewQuickMsg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                chatActivity.quickBtn(v);
            }
        });
        View viewVideoCheck = Utils.findRequiredView(view, R.id.tv_videocheck_chat, "field 'tvVideoCheck' and method 'quickBtn'");
        Utils.castView(viewVideoCheck, R.id.tv_videocheck_chat, "field 'tvVideoCheck'", TextView.class);
        this.videoCheckView = viewVideoCheck;
        viewVideoCheck.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                chatActivity.quickBtn(v);
            }
        });
        View viewTelephone = Utils.findRequiredView(view, R.id.tv_telephone_chat, "field 'tvTelephone' and method 'quickBtn'");
        Utils.castView(viewTelephone, R.id.tv_telephone_chat, "field 'tvTelephone'", TextView.class);
        this.telephoneView = viewTelephone;
        viewTelephone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                chatActivity.quickBtn(v);
            }
        });
        View viewPrescribing = Utils.findRequiredView(view, R.id.tv_prescribing_chat, "field 'tvPrescribing' and method 'quickBtn'");
        // Of the quick buttons, only the prescribing button is also stored in an activity field.
        chatActivity.tvPrescribing = Utils.castView(viewPrescribing, R.id.tv_prescribing_chat, "field 'tvPrescribing'", TextView.class);
        this.prescribingView = viewPrescribing;
        viewPrescribing.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                chatActivity.quickBtn(v);
            }
        });
        View viewRecords = Utils.findRequiredView(view, R.id.tv_records_chat, "field 'tvRecords' and method 'quickBtn'");
        Utils.castView(viewRecords, R.id.tv_records_chat, "field 'tvRecords'", TextView.class);
        this.recordsView = viewRecords;
        viewRecords.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                chatActivity.quickBtn(v);
            }
        });
        // rlResultView is the container around the result button, and tvNumResultView is the text
        // view inside it.
        chatActivity.rlResultView = Utils.castView(Utils.findRequiredView(view, R.id.rl_resultview_chat, "field 'rlResultView'"), R.id.rl_resultview_chat, "field 'rlResultView'", RelativeLayout.class);
        View viewResult = Utils.findRequiredView(view, R.id.tv_resultview_chat, "field 'tvResultView' and method 'quickBtn'");
        Utils.castView(viewResult, R.id.tv_resultview_chat, "field 'tvResultView'", TextView.class);
        this.resultView = viewResult;
        viewResult.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                chatActivity.quickBtn(v);
            }
        });
        chatActivity.tvNumResultView = Utils.castView(Utils.findRequiredView(view, R.id.tv_num_resultview_chat, "field 'tvNumResultView'"), R.id.tv_num_resultview_chat, "field 'tvNumResultView'", TextView.class);
        View viewVoice = Utils.findRequiredView(view, R.id.tv_voice_chat, "field 'tvVoice' and method 'quickBtn'");
        Utils.castView(viewVoice, R.id.tv_voice_chat, "field 'tvVoice'", TextView.class);
        this.voiceView = viewVoice;
        viewVoice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                chatActivity.quickBtn(v);
            }
        });
        chatActivity.input = Utils.castView(Utils.findRequiredView(view, R.id.input_chat, "field 'input'"), R.id.input_chat, "field 'input'", ChatInput.class);
        chatActivity.voiceSendingView = Utils.castView(Utils.findRequiredView(view, R.id.voice_sending_chat, "field 'voiceSendingView'"), R.id.voice_sending_chat, "field 'voiceSendingView'", VoiceSendingView.class);
        // The back arrow has no activity field, only a click binding, so it is kept here and
        // nowhere else.
        View viewBack = Utils.findRequiredView(view, R.id.iv_titlebar_back, "method 'back'");
        this.backView = viewBack;
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Leaving through the arrow reports success to the caller.
                chatActivity.setResult(Activity.RESULT_OK);
                chatActivity.finish();
            }
        });
        View viewTipClose = Utils.findRequiredView(view, R.id.tv_tipclose_chat, "method 'tipClose'");
        this.tipCloseView = viewTipClose;
        viewTipClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Only the tip banner is hidden. marqueeText is left as it is.
                chatActivity.llTip.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void unbind() {
        ChatActivity chatActivity = this.target;
        if (chatActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        chatActivity.tvTitle = null;
        chatActivity.llTip = null;
        chatActivity.marqueeText = null;
        chatActivity.tvPatientData = null;
        chatActivity.flPatientInfoLayout = null;
        chatActivity.rlExpertGuid = null;
        chatActivity.mRv = null;
        chatActivity.mSwip = null;
        chatActivity.llBottom = null;
        chatActivity.llConsult = null;
        chatActivity.btnConsult = null;
        chatActivity.hSv = null;
        chatActivity.tvPrescribing = null;
        chatActivity.rlResultView = null;
        chatActivity.tvNumResultView = null;
        chatActivity.input = null;
        chatActivity.voiceSendingView = null;
        // Each listener holds a reference to chatActivity. Removing the listeners stops the views
        // from holding on to the activity after unbind.
        this.patientDataView.setOnClickListener(null);
        this.patientDataView = null;
        this.btnConsultView.setOnClickListener(null);
        this.btnConsultView = null;
        this.quickMsgView.setOnClickListener(null);
        this.quickMsgView = null;
        this.videoCheckView.setOnClickListener(null);
        this.videoCheckView = null;
        this.telephoneView.setOnClickListener(null);
        this.telephoneView = null;
        this.prescribingView.setOnClickListener(null);
        this.prescribingView = null;
        this.recordsView.setOnClickListener(null);
        this.recordsView = null;
        this.resultView.setOnClickListener(null);
        this.resultView = null;
        this.voiceView.setOnClickListener(null);
        this.voiceView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.tipCloseView.setOnClickListener(null);
        this.tipCloseView = null;
    }
}
