/*
 * Untitled one-button dialog whose button calls the subclass's onOk through OkClickListener; the
 * dialog never dismisses itself, so onOk decides whether it closes.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.rallefen.eydoctor.R;

public abstract class HintDialog extends Dialog
{
	public Button	okButton;
	public TextView	messageView;

	public HintDialog(Context context)
	{
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_hint);

		messageView = findViewById(R.id.tv_message_dialog_hint);
		okButton = findViewById(R.id.btn_ok_dialog_hint);

		okButton.setOnClickListener(new OkClickListener(this));
	}

	public abstract void onOk();
}
