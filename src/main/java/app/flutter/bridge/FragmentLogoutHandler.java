/*
 * Routes a logout-to-login request from a Flutter fragment to
 * FlutterMainActivity.logoutAndGoToLogin. The fragment's current host activity is looked up each
 * time logoutToLogin runs.
 */
package app.flutter.bridge;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.PushLoginListener;

/**
 * FragmentLogoutHandler —— 对 fragment 所在的 Activity 调用 logoutAndGoToLogin。
 */
public class FragmentLogoutHandler implements PushLoginListener {

    /**
     * The fragment is kept instead of its activity, so each call uses whatever activity the
     * fragment has at that moment.
     */
    public final FlutterConfigFragment fragment;

    public FragmentLogoutHandler(FlutterConfigFragment f) {
        this.fragment = f;
    }

    /**
     * The host activity is looked up at call time. A detached fragment gives null from
     * getActivity().
     */
    @Override
    public void logoutToLogin() {
        FlutterMainActivity.logoutAndGoToLogin(fragment.getActivity());
    }
}
