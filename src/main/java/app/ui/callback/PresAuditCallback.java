/*
 * Handles the prescription-review request for PresAuditActivity. A loading dialog is shown at
 * start and dismissed at finish, and the reply decides how the screen closes. Both outcomes end
 * with RESULT_OK and a proStatus extra: 0 here on success, and 1 from PresAuditFailDialog after a
 * failed review.
 */
package app.ui.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import app.util.AppHelper;

import com.rallefen.ihdoctor.common.activity.PresAuditActivity;
import com.rallefen.ihdoctor.common.bean.PrescriptionBean;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;

/**
 * 处方审核回调
 */
public class PresAuditCallback extends RequestUtils.CallBack {

    public final PresAuditActivity activity;

    public PresAuditCallback(PresAuditActivity activity, Class prescriptionBeanClass, Context context) {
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
        // A processStatus of 0 counts as success; any other value shows the server's
        // processErrorStr in a dialog.
        if (prescriptionBean.getData().getProcessStatus() == 0) {
            //处方审核成功
            AppHelper.showToast(activity, "已审核");
            Intent mIntent = new Intent();
            mIntent.putExtra("proStatus", 0);
            activity.setResult(Activity.RESULT_OK, mIntent);
            activity.finish();
        } else {
            PresAuditFailDialog dialog = new PresAuditFailDialog(this, activity);
            // The dialog cannot be cancelled, so the only way out is its OK button, which sets the
            // result and finishes the screen.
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
