/*
 * UploadingDialog built on the given context; the BaseActivity argument is accepted but not
 * stored.
 */
package app.doctor;

import android.content.Context;

import app.dialog.UploadingDialog;

public class ActivityDialog extends UploadingDialog {

    public ActivityDialog(BaseActivity baseActivity, Context context) {
        super(context);
    }
}
