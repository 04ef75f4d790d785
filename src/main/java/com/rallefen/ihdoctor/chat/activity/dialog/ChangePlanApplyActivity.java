/*
 * Shows a shift-change notice. It reads the CustomMsgJson passed in the intent and builds one
 * sentence from the data map's docname and servicddate, worded for an invitation, an acceptance or
 * a refusal. The sentence is shown in tvContent and read aloud through SpeechHelper. The
 * synthesizer it keeps is stopped in onDestroy and also by the button handlers in
 * ChangePlanApplyActivity_ViewBinding, which read msgJson as well.
 */
package com.rallefen.ihdoctor.chat.activity.dialog;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.iflytek.cloud.SpeechSynthesizer;
import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.bean.CustomMsgJson;
import com.rallefen.ihdoctor.chat.bean.immsg.ExTv;

import app.doctor.BaseActivity;
import app.util.SpeechHelper;

//换班通知弹框
public class ChangePlanApplyActivity extends BaseActivity {

    /**
     * Filled by ChangePlanApplyActivity_ViewBinding and set back to null in its unbind.
     */
    @BindView(R.id.tv_msg)
    public TextView tvContent;

    public SpeechSynthesizer speechSynthesizer;
    public CustomMsgJson msgJson;

    @Override
    public int getLayoutId() {
        return R.layout.activity_changeplanapply;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays empty when the message type matches none of the three cases, so an empty text is
        // both shown and spoken.
        String tx = "";
        msgJson = (CustomMsgJson) getIntent().getSerializableExtra("CustomMsgJson");
        switch (msgJson.getT()) {
            case ExTv.CHANGE_PLAN:
                tx = msgJson.getD().get("docname").toString()
                        + "医生发出换班邀请，换班日期" + msgJson.getD().get("servicddate").toString();
                break;
            case ExTv.CHANGE_PLAN_AGREE:
                tx = msgJson.getD().get("docname").toString()
                        + "医生同意换班邀请，换班时间" + msgJson.getD().get("servicddate").toString();
                break;
            // Only the refusal text ends with a reminder to keep to the duty shift.
            case ExTv.CHANGE_PLAN_REFUSE:
                tx = msgJson.getD().get("docname").toString()
                        + "医生拒绝换班邀请，换班时间" + msgJson.getD().get("servicddate").toString()
                        + "，请注意值班";
                break;
        }
        tvContent.setText(tx);
        // The returned synthesizer is kept so speech can be stopped when the screen closes or
        // either button is pressed.
        speechSynthesizer = SpeechHelper.speak(this, tx);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where no synthesizer was returned.
        if (speechSynthesizer != null) {
            speechSynthesizer.stopSpeaking();
        }
    }
}
