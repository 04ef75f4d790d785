/*
 * Handles the prescription-processing reply for the web prescription screen. A loading dialog
 * spans the request, and a processStatus of 0 shows a toast and reloads the web view in place. Any
 * other status shows the server's error in a non-cancelable WebPrescFailDialog, whose OK ends the
 * screen, so success keeps the user on the page while failure leaves it.
 */
package app.ui.callback;

import android.content.Context;
import app.util.AppHelper;

import com.rallefen.ihdoctor.common.activity.WebBrowserPrescActivity;
import com.rallefen.ihdoctor.common.bean.PrescriptionBean;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;

/**
 * 处方驳回
 */
public class WebPrescAuditCallback extends RequestUtils.CallBack {

    public final WebBrowserPrescActivity activity;

    public WebPrescAuditCallback(WebBrowserPrescActivity activity, Class prescriptionBeanClass, Context context) {
        super(prescriptionBeanClass, context);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoadingDialog();
    }

    @Override
    public void onSuccess(Object response) {
        PrescriptionBean prescriptionBean = (PrescriptionBean) response;
        if (prescriptionBean.getData().getProcessStatus() == 0) {
            //处方审核成功
            AppHelper.showToast(activity, "审核成功");
            //刷新页面
            activity.webView.reload();
        } else {
            WebPrescFailDialog dialog = new WebPrescFailDialog(this, activity);
            dialog.setCancelable(false);
            String processErrorStr = prescriptionBean.getData().getProcessErrorStr();
            dialog.messageView.setText(processErrorStr);
            dialog.okButton.setText("我知道了");
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        activity.dismissLoadingDialog();
    }
}
