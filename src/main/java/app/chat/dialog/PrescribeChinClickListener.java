/*
 * Click handler that reports prescription type 2 to its PrescribeDialog's onPrescribeSelected.
 */
package app.chat.dialog;

import android.view.View;

public class PrescribeChinClickListener implements View.OnClickListener {

    public final PrescribeDialog dialog;

    public PrescribeChinClickListener(PrescribeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onPrescribeSelected(2);
    }
}
