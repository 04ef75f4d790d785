/*
 * Title-less dialog showing the certification tip layout. Its cancel button only dismisses it, and
 * its confirm button dismisses it and opens the certification screen.
 */
package app.photodialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;

import com.rallefen.eydoctor.R;

public abstract class CertTipDialog extends Dialog {

    public Button cancelButton;
    public Button confirmButton;

    /**
     * 构造
     *
     * @param ctx 上下文
     */
    public CertTipDialog(Context ctx) {
        super(ctx);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_certiftip);

        // Both ids must exist in the layout; a missing one leaves null and the listener setup
        // below throws.
        cancelButton = (Button) findViewById(R.id.btn_cancel_certiftip);
        confirmButton = (Button) findViewById(R.id.btn_confirm_certiftip);

        cancelButton.setOnClickListener(new CertDismissListener(this));
        confirmButton.setOnClickListener(new CertConfirmListener(this));
    }
}
