/*
 * Click handler that reports option 1 to its photo choice dialog and does not dismiss it.
 */
package app.photodialog;

import android.view.View;

public class TakePhotoListener implements View.OnClickListener {

    public final PhotoChoiceDialog dialog;

    public TakePhotoListener(PhotoChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onOptionSelected(1);
    }
}
