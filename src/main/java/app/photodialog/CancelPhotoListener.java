/*
 * Click handler that only dismisses the photo choice dialog it was created with, without calling
 * onOptionSelected.
 */
package app.photodialog;

import android.view.View;

public class CancelPhotoListener implements View.OnClickListener {

    public final PhotoChoiceDialog dialog;

    public CancelPhotoListener(PhotoChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
