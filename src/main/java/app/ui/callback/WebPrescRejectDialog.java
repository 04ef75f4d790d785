/*
 * Two-button confirmation for processing a prescription from the web prescription screen. onOk
 * only closes the dialog. onCancel closes it and posts the activity's presId as prescrRecId to the
 * processing URL, parsing the reply as a PrescriptionBean.
 */
package app.ui.callback;

import android.content.Context;

import com.rallefen.ihdoctor.common.activity.WebBrowserPrescActivity;
import com.rallefen.ihdoctor.common.bean.PrescriptionBean;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;

import app.dialog.TwoButtonDialog;
import app.util.ApiPaths;

/**
 * 处方驳回
 */
public class WebPrescRejectDialog extends TwoButtonDialog {

    public final WebBrowserPrescActivity activity;

    public WebPrescRejectDialog(WebBrowserPrescActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOk() {
        dismiss();
    }

    @Override
    public void onCancel() {
        dismiss();

        // presId is read when the button is pressed, so it must already be set on the activity by
        // then.
        String presId = activity.presId;
        ParamsBuild paramsBuild = new ParamsBuild(activity, ApiPaths.processPrescriptionUrl);
        paramsBuild.addStr("prescrRecId", presId);
        // checkStatus "2" approves, with no reason. WebPrescAuditCallback handles the reply.
        paramsBuild.addStr("checkStatus", "2");
        paramsBuild.addStr("checkReason", null);
        RequestUtils.getInstance(activity).postString(paramsBuild, new WebPrescAuditCallback(activity, PrescriptionBean.class, activity));
    }
}
