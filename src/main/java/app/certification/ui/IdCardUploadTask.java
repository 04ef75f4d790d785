/*
 * Background job that reads an ID card photo from disk and has the certificate SDK recognize it.
 * It then hands the result back on the UI thread, where the loading dialog is dismissed and the
 * name and number fields are filled, or a failure toast is shown.
 */
package app.certification.ui;

import app.util.AppHelper;

import app.camera.CertSdkManager;
import app.util.Logger;
import app.sdk.model.StringPair;
import com.rallefen.ihdoctor.szca.activity.CertificationActivity;

import java.io.File;
import java.io.IOException;

public class IdCardUploadTask implements Runnable {
    public final CertificationActivity activity;
    public final String filePath;

    public IdCardUploadTask(CertificationActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        StringPair pair = null;
        try {
            File file = new File(filePath);
            byte[] fileBytes = AppHelper.readBytes(file);
            pair = CertSdkManager.getInstance().recognizeIdCard(fileBytes); // 识别身份证信息
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Posting from finally means the loading dialog is dismissed even when reading the
            // file throws. In that case pair is still null, so the user sees the failure toast
            // instead of stale fields.
            final StringPair stringPair = pair;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.dismissLoadingDialog();
                    if (stringPair==null) {
                        AppHelper.showToast(activity, "身份证信息失败错误，请重新上传");
                    }
                    else{
                        activity.certInfo = stringPair;
                        activity.nameText.setText(stringPair.first);
                        activity.idCardText.setText(stringPair.second);
                    }
                    Logger.trace("number:" + (stringPair != null ? stringPair.second : ""));
                }
            });
        }
    }
}
