/*
 * Handles agreement on the splash screen: stores the current version code under key.isfirst, then
 * opens the main screen when a user id or token is saved, or the login screen otherwise, and
 * finishes the splash activity either way.
 */
package app.dialog;

import android.content.Intent;
import android.content.SharedPreferences;
import app.util.AppHelper;
import android.text.TextUtils;
import android.view.View;

import com.rallefen.ihdoctor.main.activity.LoginActivity;
import com.rallefen.ihdoctor.main.activity.MainActivity;
import com.rallefen.ihdoctor.main.activity.SplashActivity;

import app.doctor.core.base.prefs.AppPrefs;

public class SplashOkClickListener implements View.OnClickListener
{
	public final AgreementDialog	dialog;

	public SplashOkClickListener(AgreementDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		// 该对话框由启动页创建，其所属 Activity 即启动页
        // The dialog is dismissed before the activity finishes, so its window is not left
        // attached.
        dialog.dismiss();
		// The cast holds only when the dialog was built with a SplashActivity as its context.
		SplashActivity activity = (SplashActivity) dialog.getOwnerActivity();
		SharedPreferences prefs = activity.getSharedPreferences(AppPrefs.prefsName, 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("key.isfirst", AppPrefs.getVersionCode());
		editor.commit();
		// Either value alone counts as signed in; for example, a saved token with an empty user id
		// still leads to MainActivity.
		if (!TextUtils.isEmpty(AppPrefs.getUserId(activity))
				|| !TextUtils.isEmpty(AppPrefs.getToken(activity)))
		{
			// 跳转到主界面
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
        else
		{
			// 跳转到登录界面
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
            AppHelper.overrideOpenTransition(activity);
			activity.finish();
		}
	}
}
