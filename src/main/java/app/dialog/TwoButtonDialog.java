/*
 * Full-width, centered, untitled dialog with a message and two buttons, each forwarding its click
 * to a subclass hook; it never dismisses itself, leaving that to onOk and onCancel.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.rallefen.eydoctor.R;

public abstract class TwoButtonDialog extends Dialog
{
	public Button	leftButton;
	public Button	rightButton;
	public TextView	messageView;

	public TwoButtonDialog(Context context)
	{
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_hint2);
		// 宽度撑满屏幕，居中显示
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
		getWindow().setGravity(Gravity.CENTER);

		messageView = findViewById(R.id.text_message_dialog_hint2);
		// The ids are crossed: the view with the ok id becomes leftButton and triggers onCancel,
		// while the cancel id becomes rightButton and triggers onOk.
		leftButton = findViewById(R.id.btn_ok_dialog_hint2);
		rightButton = findViewById(R.id.btn_cancel_dialog_hint2);

		leftButton.setOnClickListener(new CancelClickListener(this));
		rightButton.setOnClickListener(new ConfirmClickListener(this));
	}

	public abstract void onOk();

	public abstract void onCancel();
}
