/*
 * Cancel handler for the certification tip dialog; it dismisses the dialog and starts nothing.
 */
package app.photodialog;

import android.view.View;

public class CertDismissListener implements View.OnClickListener {

    public final CertTipDialog dialog;

    public CertDismissListener(CertTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
