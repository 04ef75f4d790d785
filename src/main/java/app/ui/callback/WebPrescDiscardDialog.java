/*
 * Two-button confirmation for cancelling a prescription on the web prescription screen. The button
 * routed to onOk only closes the dialog. The one routed to onCancel closes it and sends a PUT to
 * the cancel URL with the activity's presId added via addUri; the reply goes to
 * WebPrescDiscardCallback, with ReturnBase as the response type.
 */
package app.ui.callback;

import android.content.Context;

import com.rallefen.ihdoctor.common.activity.WebBrowserPrescActivity;
import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;

import app.dialog.TwoButtonDialog;
import app.util.ApiPaths;

/**
 * 处方作废
 */
public class WebPrescDiscardDialog extends TwoButtonDialog {

    public final WebBrowserPrescActivity activity;

    public WebPrescDiscardDialog(WebBrowserPrescActivity activity, Context context) {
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
        String presId = activity.presId;
        ParamsBuild paramsBuild = new ParamsBuild(activity, ApiPaths.cancelPrescriptionUrl);
        paramsBuild.addUri(presId);
        RequestUtils.getInstance(activity).put(paramsBuild, new WebPrescDiscardCallback(activity, ReturnBase.class, activity));
    }
}
