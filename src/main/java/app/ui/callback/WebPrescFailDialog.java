/*
 * Tells the user that a web prescription review failed. Its OK closes the dialog, sets RESULT_OK
 * without extras on the callback's activity and finishes it.
 */
package app.ui.callback;

import android.app.Activity;
import android.content.Context;

import app.dialog.HintDialog;

/**
 * 处方审核失败提示
 */
public class WebPrescFailDialog extends HintDialog {

    public final WebPrescAuditCallback callback;

    public WebPrescFailDialog(WebPrescAuditCallback callback, Context context) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onOk() {
        dismiss();
        callback.activity.setResult(Activity.RESULT_OK);
        callback.activity.finish();
    }
}
