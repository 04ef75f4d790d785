package app.dialog;

import android.view.View;

import com.rallefen.ihdoctor.main.activity.SplashActivity$a$a;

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
		// The cast requires the dialog to be a SplashActivity$a$a. Dismissing before finish keeps
		// the dialog window from outliving the activity.
		SplashActivity$a$a splashDialog = (SplashActivity$a$a) dialog;
        splashDialog.dismiss();
		splashDialog.this$1.this$0.finish();
	}
}
