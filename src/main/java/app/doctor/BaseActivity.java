/*
 * Base for the app's activities. Subclasses supply a layout id, and onCreate inflates it, binds
 * views with ButterKnife and sets status bar flags for night or day mode. The logged-in user info
 * is written into the saved state and read back on recreation, after which the app relaunches its
 * launcher activity. One loading dialog is created lazily and shared by showLoadingDialog and
 * dismissLoadingDialog, which do nothing when the dialog is already in the wanted state.
 */
package app.doctor;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.MApplication;
import com.rallefen.ihdoctor.main.bean.LoginUserInfo;

import app.dialog.LoadingDialog;
import app.dialog.UploadingDialog;
import app.util.Logger;

public abstract class BaseActivity extends AppCompatActivity {

    public LoadingDialog loadingDialog;
    public UploadingDialog uploadingDialog;

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            // Built once on first use with the loadingDialog style and reused afterwards; a touch
            // outside the dialog does not close it.
            loadingDialog = new LoadingDialog(this, R.style.loadingDialog) {};
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId is called inside a subclass's super.onCreate, so it cannot depend on state
        // the subclass sets up afterwards in its own onCreate.
        setContentView(getLayoutId());
        ButterKnife.bind(this, getWindow().getDecorView());
        if (savedInstanceState != null) {
            Logger.trace("onRestoreInstanceState MID:");
            // after a state restore, restart from the launch activity
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent launchIntent = getPackageManager()
                            .getLaunchIntentForPackage(getApplication().getPackageName());
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(launchIntent);
                }
            }, 100);
            // Reads the value stored in onSaveInstanceState under the same DoctorInfoBean key;
            // this runs at once, before the delayed relaunch.
            MApplication.loginUserInfo = (LoginUserInfo) savedInstanceState
                    .getSerializable("DoctorInfoBean");
        }
        // uiMode is masked to its night bits. setSystemUiVisibility replaces the flags, so night
        // mode sets only LAYOUT_STABLE while day mode sets LIGHT_STATUS_BAR.
        int nightModeFlags = getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;
        boolean isNightMode = nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
        if (isNightMode) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public abstract int getLayoutId();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.trace("onSaveInstanceState");
        // putSerializable requires LoginUserInfo to implement Serializable; a null value is saved
        // and restored as null.
        outState.putSerializable("DoctorInfoBean", MApplication.loginUserInfo);
        super.onSaveInstanceState(outState);
    }

}
