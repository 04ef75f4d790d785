/*
 * Shows a blocking notice that the account has been signed in elsewhere. In onCreate it sends a
 * request to chatV1Url, clears the stored user id and token, and sets the message. The only way
 * out is the OK button, which logs out and goes to the login screen.
 */
package com.rallefen.ihdoctor.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.bean.ChatRecords;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.doctor.BaseActivity;
import app.chat.async.ChatRecordsCallBack;
import app.doctor.core.base.prefs.AppPrefs;
import app.util.ApiPaths;

public class HintActivity extends BaseActivity {
    @BindView(R.id.text_message_dialog_hint)
    public TextView tvMsg;

    /**
     * Left empty so the back key does nothing and the notice can't be dismissed without pressing
     * OK.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * No ids are given here. HintActivity_ViewBinding connects this method to btn_ok_dialog_hint.
     */
    @OnClick
    public void onClickOK(View view) {
        FlutterMainActivity.logoutAndGoToLogin(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hint;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        RequestUtils.getInstance(this).get(new ParamsBuild(this, ApiPaths.chatV1Url), new ChatRecordsCallBack(this, ChatRecords.class, this));
        AppPrefs.setUserId(this, null);
        AppPrefs.setToken(this, null);
        // The message is set in code, and it tells the user the account was logged in elsewhere
        // and must sign in again.
        this.tvMsg.setText("您的账号在其它地方登录，请重新登录");
    }
}
