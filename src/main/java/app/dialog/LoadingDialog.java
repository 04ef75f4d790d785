/*
 * Dialog showing a frame animation taken from the loading image's background; the animation runs
 * from onStart until dismiss.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.Window;

import com.rallefen.eydoctor.R;

import app.util.Logger;

public abstract class LoadingDialog extends Dialog
{
	public AnimationDrawable	animation;

	public LoadingDialog(Context context, int theme)
	{
		super(context, theme);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loading);
		View loadingImage = findViewById(R.id.iv_loading);
		// The cast needs the iv_loading view's background to be an AnimationDrawable, or
		// construction throws ClassCastException.
		animation = (AnimationDrawable) loadingImage.getBackground();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		Logger.trace("onStart");
		animation.start();
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
		Logger.trace("dismiss");
		// Stopped on every dismiss, so a later show restarts it from onStart.
		animation.stop();
	}
}
