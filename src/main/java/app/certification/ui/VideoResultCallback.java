/*
 * Handles the server's reply to the certified-video upload. Both success and error open
 * CertifiedResultActivity, with extra.issuccess set to true or false. With no network, a hint
 * dialog offers to call uploadCertification again with the same documentPath. onFinish closes the
 * activity's loading dialog if it is showing.
 */
package app.certification.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import app.dialog.HintDialog;
import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.szca.activity.CertifiedResultActivity;
import com.rallefen.ihdoctor.szca.activity.CertifiedVideoActivity;

public class VideoResultCallback extends RequestUtils.CallBack {
    public final CertifiedVideoActivity activity;
    public final String documentPath;

    /**
     * resultClass and context go to the RequestUtils base class. documentPath is kept so the
     * no-network retry can send it again.
     */
    public VideoResultCallback(CertifiedVideoActivity activity, Class resultClass, Context context, String documentPath) {
        super(resultClass, context);
        this.activity = activity;
        this.documentPath = documentPath;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onNoNetwork() {
        // The upload is retried only when the user confirms the dialog; any other way of leaving
        // it starts no new request.
        HintDialog hintDialog = new HintDialog(activity){
            @Override
            public void onOk() {
                CertifiedVideoActivity.uploadCertification(VideoResultCallback.this.activity,
                        VideoResultCallback.this.documentPath);
            }
        };
        hintDialog.messageView.setText(R.string.com_onnonetwork);
        hintDialog.show();
    }

    @Override
    public void onError(String error) {
        Intent intent = new Intent(activity, CertifiedResultActivity.class);
        intent.putExtra("extra.issuccess", false); // 是否认证成功
        activity.startActivity(intent);
    }

    @Override
    public void onSuccess(Object result) {
        ReturnBase returnBase = (ReturnBase) result;
        Intent intent = new Intent(activity, CertifiedResultActivity.class);
        intent.putExtra("extra.issuccess", true); // 是否认证成功
        activity.startActivity(intent);
    }

    @Override
    public void onFinish() {
        Dialog loadingDialog = activity.loadingDialog;
        // Checking for null and then isShowing lets onFinish run whether the loading dialog was
        // never created, is already gone or is still visible.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
