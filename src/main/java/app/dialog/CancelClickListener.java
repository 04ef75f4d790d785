/*
 * Forwards a click to the dialog's onCancel; TwoButtonDialog attaches it to its left button.
 */
package app.dialog;

import android.view.View;

public class CancelClickListener implements View.OnClickListener
{
	public final TwoButtonDialog dialog;

	public CancelClickListener(TwoButtonDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.onCancel();
	}
}
