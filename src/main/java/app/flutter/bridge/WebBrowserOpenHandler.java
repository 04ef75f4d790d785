/*
 * Opens WebBrowserActivity from the fragment, with the title and the full address taken from the
 * callback map. It then applies the opening transition to the fragment's activity.
 */
package app.flutter.bridge;

import android.content.Intent;
import app.util.AppHelper;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.common.activity.WebBrowserActivity;

import app.callback.WebViewListener;

import java.util.Map;

/**
 * WebBrowserOpenHandler —— 打开 WebBrowserActivity，url 以 R.string.htmlUrl 为前缀。
 */
public class WebBrowserOpenHandler implements WebViewListener {
    public final FlutterConfigFragment fragment;

    public WebBrowserOpenHandler(FlutterConfigFragment f) {
        this.fragment = f;
    }

    @Override
    public void openWebView(Map pParams) {
        Intent i = new Intent(fragment.getActivity(), WebBrowserActivity.class);
        i.putExtra("extra.title", pParams.get("titleStr").toString());
        // The address is the R.string.htmlUrl text followed directly by the url value, with no
        // separator added. A missing titleStr or url key throws on toString.
        i.putExtra("extra.url", fragment.getResources().getString(R.string.htmlUrl) + pParams.get("url").toString());
        fragment.startActivity(i);
        AppHelper.overrideOpenTransition(fragment.getActivity());
    }
}
