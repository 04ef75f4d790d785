/*
 * Handles the reply to a prescription-cancel request from the web prescription screen. A loading
 * dialog covers the request, and any success reply shows 已作废 and reloads the web view without
 * reading the response body.
 */
package app.ui.callback;

import android.content.Context;
import app.util.AppHelper;

import com.rallefen.ihdoctor.common.activity.WebBrowserPrescActivity;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;

/**
 * 处方作废
 */

public class WebPrescDiscardCallback extends RequestUtils.CallBack {

    public final WebBrowserPrescActivity activity;

    public WebPrescDiscardCallback(WebBrowserPrescActivity activity, Class tClass, Context context) {
        super(tClass, context);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoadingDialog();
    }

    @Override
    public void onSuccess(Object response) {
        AppHelper.showToast(activity, "已作废");
        //刷新页面
        activity.webView.reload();
    }

    @Override
    public void onFinish() {
        activity.dismissLoadingDialog();
    }
}
