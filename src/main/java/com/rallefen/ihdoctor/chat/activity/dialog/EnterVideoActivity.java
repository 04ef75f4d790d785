/*
 * Shows a prompt saying the patient has entered the consulting room, speaks that prompt through
 * SpeechHelper on create and stops the speech in onDestroy. msgJson is read from the intent here
 * but is used only by EnterVideoActivity_ViewBinding.
 */
package com.rallefen.ihdoctor.chat.activity.dialog;

import android.os.Bundle;

import com.iflytek.cloud.SpeechSynthesizer;
import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.bean.CustomMsgJson;

import app.doctor.BaseActivity;
import app.util.SpeechHelper;

//患者进入视频功能弹框
public class EnterVideoActivity extends BaseActivity {

    public SpeechSynthesizer speechSynthesizer;
    public CustomMsgJson msgJson;

    @Override
    public int getLayoutId() {
        return R.layout.activity_entervideo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msgJson = (CustomMsgJson) getIntent().getSerializableExtra("CustomMsgJson");
        speechSynthesizer = SpeechHelper.speak(this, "您的患者已进入诊室，请尽快进入诊室进行视频看诊");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops speech still playing when the screen is closed.
        if (speechSynthesizer != null) {
            speechSynthesizer.stopSpeaking();
        }
    }
}
