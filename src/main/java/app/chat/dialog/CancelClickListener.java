/*
 * Click handler that closes the PrescribeDialog it was built with.
 */
package app.chat.dialog;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final PrescribeDialog dialog;

    public CancelClickListener(PrescribeDialog dialog) { this.dialog = dialog; }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
