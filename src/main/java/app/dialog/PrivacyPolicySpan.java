/*
 * Clickable link text that opens the privacy policy in WebBrowserActivity, passing a title and a
 * URL that carries AppConstants.orgId as the orgId query parameter.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import app.util.AppHelper;
import android.text.style.ClickableSpan;
import android.view.View;

import com.rallefen.ihdoctor.common.activity.WebBrowserActivity;

import app.util.ApiPaths;
import app.util.AppConstants;

public class PrivacyPolicySpan extends ClickableSpan
{
    public final Context context;

    /**
     * The dialog argument is not kept; only the context is stored.
     */
    public PrivacyPolicySpan(AgreementDialog agreementDialog, Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View widget)
    {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("extra.title", "隐私政策");
        intent.putExtra("extra.url", ApiPaths.privacyPolicyUrl + "?orgId=" + AppConstants.orgId);
        context.startActivity(intent);
        // The cast requires an Activity context; AgreementDialog passes its own constructor
        // context.
        AppHelper.overrideOpenTransition((Activity)context);
    }
}
