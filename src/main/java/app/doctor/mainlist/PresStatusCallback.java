/*
 * Handles the reply to the prescription-status PUT from MsgListFragment.presStatus, with the
 * fragment's loading dialog shown on start and hidden on finish. zfFlag 1 shows VoidPrescDialog.
 * zfFlag 0 with shFlag 1 shows OtherPharmacistDialog, and zfFlag 0 with shFlag 0 opens
 * WebBrowserPrescActivity for presId. Any other flag value does nothing.
 */
package app.doctor.mainlist;

import android.content.Context;
import android.content.Intent;
import app.util.AppHelper;

import com.rallefen.ihdoctor.common.activity.WebBrowserPrescActivity;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.main.bean.PresStatusBean;

/**
 * 类	名：PresStatusCallback
 * 描	述：处方单状态查询回调
 */
public class PresStatusCallback extends RequestUtils.CallBack<PresStatusBean> {

    public final MsgListFragment fragment;
    /**
     * Id kept from the request so it can be passed as extra.presid when the page opens.
     */
    public final String presId;

    public PresStatusCallback(MsgListFragment fragment, Class<PresStatusBean> clazz, Context context, String presId) {
        super(clazz, context);
        this.fragment = fragment;
        this.presId = presId;
    }

    @Override
    public void onFinish() {
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onStart() {
        fragment.showLoadingDialog();
    }

    @Override
    public void onSuccess(PresStatusBean obj) {
        if (obj.getData().getZfFlag() == 1) {//已作废
            VoidPrescDialog dialog = new VoidPrescDialog(this, fragment.getContext());
            // The dialog is not cancelable, so only its OK button, which dismisses it, closes it.
            dialog.setCancelable(false);
            dialog.messageView.setText("该处方已作废，在看看其他的！");
            dialog.okButton.setText("知道了");
            dialog.show();
        } else if (obj.getData().getZfFlag() == 0) {//未作废
            if (obj.getData().getShFlag() == 1) {//已被其他药师审核
                OtherPharmacistDialog dialog = new OtherPharmacistDialog(this, fragment.getContext());
                dialog.setCancelable(false);
                dialog.messageView.setText("该处方已被其他药师抢先一步审核完毕，在看看其他的！");
                dialog.okButton.setText("知道了");
                dialog.show();
            } else if (obj.getData().getShFlag() == 0) {//未被其他药师审核
                // Same launch as a direct prescription tap in the message list: extra.presid plus
                // the shared open transition.
                Intent intent = new Intent(fragment.getActivity(), WebBrowserPrescActivity.class);
                intent.putExtra("extra.presid", presId);
                fragment.startActivity(intent);
                AppHelper.overrideOpenTransition(fragment.getActivity());
            }
        }
    }
}
