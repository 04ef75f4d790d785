package app.dialog;

import android.view.View;


public class SplashExitClickListener implements View.OnClickListener
{
	public final AgreementDialog dialog;

	public SplashExitClickListener(AgreementDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		// The dialog's owner is the splash activity that created it. Dismissing before finish keeps
		// the dialog window from outliving the activity.
        dialog.dismiss();
		dialog.getOwnerActivity().finish();
	}
}
