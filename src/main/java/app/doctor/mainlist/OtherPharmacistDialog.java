/*
 * Hint dialog that PresStatusCallback shows for an already-reviewed prescription; its OK button
 * only closes it.
 */
package app.doctor.mainlist;

import android.content.Context;

import app.dialog.HintDialog;

/**
 * 类	名：OtherPharmacistDialog
 * 描	述：处方单已被其他药师审核的对话框
 */
public class OtherPharmacistDialog extends HintDialog {

    public OtherPharmacistDialog(PresStatusCallback callback, Context context) {
        super(context);
    }

    @Override
    public void onOk() {
        dismiss();
    }
}
