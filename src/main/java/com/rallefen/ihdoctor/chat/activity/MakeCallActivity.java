/*
 * Joins a video room through NemoSDK. It logs in with the doctor's name and an external user id,
 * then dials the room number and password taken from intent extras. A loading dialog stays up from
 * onCreate until onDestroy. Missing input or a failed login shows a toast and finishes the
 * activity. A successful login starts the call with a MakeCallResponseHandler and asks for the
 * recording URI.
 */
package com.rallefen.ihdoctor.chat.activity;

import android.os.Bundle;
import app.util.AppHelper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ainemo.sdk.otf.ConnectNemoCallback;
import com.ainemo.sdk.otf.LoginResponseData;
import com.ainemo.sdk.otf.NemoSDK;
import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.MApplication;

import app.doctor.BaseActivity;
import app.chat.async.MakeCallResponseHandler;
import app.util.Logger;

public class MakeCallActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;
    public String roomNumber;
    public String roomPwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_makecall;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here covers every exit path, including the finish calls after bad
        // input or a failed login.
        dismissLoadingDialog();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showLoadingDialog();
        this.roomNumber = getIntent().getStringExtra("extra.room.number");
        this.roomPwd = getIntent().getStringExtra("extra.room.pwd");
        String docName = MApplication.loginUserInfo.getData().getDocName();
        // Each entry is removed wherever it appears, in array order. For example, "Li (Chief)"
        // becomes "Li Chief" once "(" and ")" are removed. The last three entries are
        // two-character strings made of a backslash and a letter.
        String[] strArr = {";", ":", ",", "=", "-", "(", ")", "[", "]", "{", "}", "@", "#", "*", "\\", "\\r", "\\n", "\\t"};
        if (docName != null) {
            for (int i = 0; i < strArr.length; i++) {
                docName = docName.replace(strArr[i], "");
            }
        }
        Logger.trace("aaaaaaaaaaaaaaaaaaa:" + docName);
        // The "android" suffix means this value always has at least seven characters, even when
        // the user id is null.
        String externalUserId = MApplication.loginUserInfo.getData().getUserId() + "android";
        // A name that stripping leaves empty, such as "()", fails this check as well.
        if (TextUtils.isEmpty(this.roomNumber) || TextUtils.isEmpty(this.roomPwd) || TextUtils.isEmpty(docName) || TextUtils.isEmpty(externalUserId)) {
            AppHelper.showToast(this, "参数有误请核查");
            finish();
        } else {
            NemoSDK.getInstance().loginExternalAccount(docName, externalUserId, new ConnectNemoCallback() {
                @Override
                public void onFailed(int errorCode) {
                    Logger.trace("onFailed");
                    // The SDK decides which thread runs this callback, so the toast and finish are
                    // posted to the UI thread.
                    MakeCallActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MakeCallActivity.this, "视频服务器连接失败，请重试,errorCode:" + errorCode, Toast.LENGTH_SHORT).show();
                            MakeCallActivity.this.finish();
                        }
                    });
                }

                @Override
                public void onNetworkTopologyDetectionFinished(LoginResponseData loginResponseData) {
                    Logger.trace("onNetworkTopologyDetectionFinished");
                }

                @Override
                public void onSuccess(LoginResponseData loginResponseData, boolean isNotify) {
                    Logger.trace("onSuccess");
                    MakeCallActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MakeCallActivity.this, "视频服务器连接成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // makeCall is issued on whatever thread runs this callback, outside the
                    // runOnUiThread block above.
                    NemoSDK.getInstance().makeCall(roomNumber, roomPwd, new MakeCallResponseHandler(MakeCallActivity.this));
                    // This reads the same room number extra that was stored in roomNumber in
                    // onCreate.
                    NemoSDK.getInstance().getRecordingUri(getIntent().getStringExtra("extra.room.number"));
                }
            });
        }
    }
}
