/*
 * Base for the app's fragments. Subclasses give a layout id; onCreateView inflates it once into
 * rootView and binds ButterKnife views, which onDestroyView unbinds. Because rootView is kept, a
 * fragment whose view is destroyed and recreated reuses the same View and binds it again. It also
 * offers a lazily created loading dialog and a night-mode check.
 */
package app.doctor;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallefen.eydoctor.R;

import app.dialog.LoadingDialog;
import app.util.Logger;

public abstract class BaseFragment extends Fragment {

    public Unbinder unbinder;

    public LoadingDialog loadingDialog;
    public View rootView;
    public boolean loaded = false;

    public abstract int getLayoutId();

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isNightMode() {
        // The same masked test BaseActivity.onCreate uses to choose its status bar flags.
        int nightModeFlags = getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            // Uses getActivity() as the dialog's context, so it is meant to be called while the
            // fragment is attached.
            loadingDialog = new LoadingDialog(getActivity(), R.style.loadingDialog) {};
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.trace("onActivityCreated");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.trace("onCreateView");
        if (rootView == null) {
            // Inflated with attachToRoot false, because the fragment's container adds the returned
            // view itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // Binding runs on every onCreateView, even for the cached view, and the new Unbinder
        // replaces the one released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.trace("onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is still null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        Logger.trace("onDestroyView");
    }

}
