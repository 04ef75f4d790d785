/*
 * Click handler that reports option 2 to its photo choice dialog and does not dismiss it.
 */
package app.photodialog;

import android.view.View;

public class PickPhotoListener implements View.OnClickListener {

    public final PhotoChoiceDialog dialog;

    public PickPhotoListener(PhotoChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onOptionSelected(2);
    }
}
