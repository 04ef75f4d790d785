/*
 * Click handler that reports prescription type 1 to its PrescribeDialog's onPrescribeSelected.
 */
package app.chat.dialog;

import android.view.View;

public class PrescribeWestClickListener implements View.OnClickListener {
    public final PrescribeDialog dialog;

    public PrescribeWestClickListener(PrescribeDialog dialog) { this.dialog = dialog; }

    @Override
    public void onClick(View v) {
        dialog.onPrescribeSelected(1);
    }
}
