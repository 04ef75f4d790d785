/*
 * Shows why a prescription review failed. Its OK button closes the dialog, returns RESULT_OK with
 * proStatus 1 from the callback's PresAuditActivity and finishes it, so the caller can tell this
 * case apart from the 0 sent on success.
 */
package app.ui.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.dialog.HintDialog;

/**
 * 处方审核不通过提示
 */
public class PresAuditFailDialog extends HintDialog {

    public final PresAuditCallback presAuditCallback;

    public PresAuditFailDialog(PresAuditCallback presAuditCallback, Context context) {
        super(context);
        this.presAuditCallback = presAuditCallback;
    }

    @Override
    public void onOk() {
        dismiss();
        Intent result = new Intent();
        result.putExtra("proStatus", 1);
        presAuditCallback.activity.setResult(Activity.RESULT_OK, result);
        presAuditCallback.activity.finish();
    }
}
