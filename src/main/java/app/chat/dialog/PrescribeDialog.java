/*
 * Bottom-anchored dialog that fills the screen width and shows two prescription choices and a
 * cancel button. Each button gets its own listener holding this dialog. btn_preswest calls
 * onPrescribeSelected(1), btn_preschin calls onPrescribeSelected(2), and btn_cancel dismisses the
 * dialog. Subclasses supply the handling for the chosen type.
 */
package app.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.rallefen.eydoctor.R;

/**
 * 选择处方类型的对话框
 */
public abstract class PrescribeDialog extends Dialog {

    public abstract void onPrescribeSelected(int type);

    public PrescribeDialog(Context context) {
        super(context, R.style.HMDialogStyleBottom);
        // Android requires requestWindowFeature to run before setContentView, or it throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_prescribing);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // With a width of MATCH_PARENT and a height of WRAP_CONTENT, the bottom sheet spans the
        // screen and is only as tall as the layout.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        findViewById(R.id.btn_preswest).setOnClickListener(new PrescribeWestClickListener(this));
        findViewById(R.id.btn_preschin).setOnClickListener(new PrescribeChinClickListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this));
    }
}
