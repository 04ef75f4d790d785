/*
 * Confirm handler for the certification tip. It dismisses the dialog, opens CertificationActivity
 * from the dialog's context, then applies the AppHelper opening transition after startActivity.
 */
package app.photodialog;

import android.content.Intent;
import app.util.AppHelper;
import android.view.View;

import com.rallefen.ihdoctor.szca.activity.CertificationActivity;

public class CertConfirmListener implements View.OnClickListener {

    public final CertTipDialog dialog;

    public CertConfirmListener(CertTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(dialog.getContext(), CertificationActivity.class);
        dialog.getContext().startActivity(intent);
        AppHelper.overrideOpenTransition(dialog.getContext());
    }
}
