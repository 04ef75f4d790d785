/*
 * Forwards a click to the HintDialog's onOk; HintDialog attaches it to its only button.
 */
package app.dialog;

import android.view.View;

public class OkClickListener implements View.OnClickListener
{
	public final HintDialog dialog;

	public OkClickListener(HintDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.onOk();
	}
}
