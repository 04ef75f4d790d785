package app.certification.ui;

import android.content.Context;

import app.dialog.LoadingDialog;
import com.rallefen.ihdoctor.szca.activity.CertifiedVideoActivity;

public class CertifiedVideoDialog extends LoadingDialog {
    /**
     * The activity argument is not kept; only context and theme reach LoadingDialog.
     */
    public CertifiedVideoDialog(CertifiedVideoActivity activity, Context context, int theme) {
        super(context, theme);
    }
}
