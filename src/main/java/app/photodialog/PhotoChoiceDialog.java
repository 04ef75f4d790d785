/*
 * Bottom sheet offering take photo, pick photo and cancel. The two photo buttons call
 * onOptionSelected with 1 and 2 and leave the dialog open, so the subclass decides when to
 * dismiss. Cancel dismisses without a callback.
 */
package app.photodialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.rallefen.eydoctor.R;

public abstract class PhotoChoiceDialog extends Dialog {

    /**
     * 构造
     *
     * @param context 上下文
     */
    public PhotoChoiceDialog(Context context) {
        super(context, R.style.HMDialogStyleBottom);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_takephoto);

        // Anchored to the bottom and stretched to full width, with height fitted to content; these
        // attributes are applied after setContentView.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);//显示在底部
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高
        window.setAttributes(lp);

        findViewById(R.id.btn_takephoto1).setOnClickListener(new TakePhotoListener(this));
        findViewById(R.id.btn_takephoto2).setOnClickListener(new PickPhotoListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new CancelPhotoListener(this));
    }

    /**
     * 某选项已选择
     *
     * @param option 选项(1, 2)
     */
    public abstract void onOptionSelected(int option);
}
