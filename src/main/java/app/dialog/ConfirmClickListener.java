/*
 * Forwards a click to the dialog's onOk; TwoButtonDialog attaches it to its right button.
 */
package app.dialog;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener
{
	public final TwoButtonDialog dialog;

	public ConfirmClickListener(TwoButtonDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.onOk();
	}
}
