/*
 * Hint dialog that PresStatusCallback shows for a voided prescription; OK only dismisses it.
 */
package app.doctor.mainlist;

import android.content.Context;

import app.dialog.HintDialog;

/**
 * 类	名：VoidPrescDialog
 * 描	述：处方单作废对话框
 */
public class VoidPrescDialog extends HintDialog {

    public VoidPrescDialog(PresStatusCallback callback, Context context) {
        super(context);
    }

    @Override
    public void onOk() {
        dismiss();
    }
}
