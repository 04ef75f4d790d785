/*
 * Receives the result of the hide-explanation request made from the evaluation header. onStart and
 * onFinish show and dismiss the loading dialog, but only when the adapter's context is an
 * IndiConsProActivity. onSuccess takes the returned HTML content, converts it to styled text with
 * Html.fromHtml, and shows it in a HideExplainDialog whose OK button reads "我知道了".
 */
package app.chat.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.rallefen.ihdoctor.chat.activity.IndiConsProActivity;
import com.rallefen.ihdoctor.chat.bean.HideExplain;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;

public class HideExplainCallBack extends RequestUtils.CallBack {
    public final EvaluateListAdapter host;

    public HideExplainCallBack(EvaluateListAdapter host, Class clazz, Context context) {
        super(clazz, context);
        this.host = host;
    }

    @Override
    public void onFinish() {
        if (host.context instanceof IndiConsProActivity) {
            ((IndiConsProActivity) host.context).dismissLoadingDialog();
        }
    }

    @Override
    public void onStart() {
        if (host.context instanceof IndiConsProActivity) {
            ((IndiConsProActivity) host.context).showLoadingDialog();
        }
    }

    @Override
    public void onSuccess(Object data) {
        // The cast requires the request to have been built with HideExplain.class, as
        // EvaluateListAdapter does.
        HideExplain hideExplain = (HideExplain)data;
        HideExplainDialog dialog = new HideExplainDialog(this, host.context);
        Spanned spanned = Html.fromHtml(hideExplain.getData().getHtmlContent());
        dialog.messageView.setText(spanned);
        dialog.okButton.setText("我知道了");
        dialog.show();
    }
}
