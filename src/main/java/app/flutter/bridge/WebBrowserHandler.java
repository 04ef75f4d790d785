/*
 * Opens WebBrowserActivity from its FlutterMainActivity, using the map's titleStr as the title and
 * the map's url appended to the R.string.htmlUrl prefix, then applies the open transition.
 */
package app.flutter.bridge;

import android.content.Intent;
import app.util.AppHelper;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.common.activity.WebBrowserActivity;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.WebViewListener;

import java.util.Map;

/**
 * WebBrowserHandler —— 打开网页（标题 titleStr，地址 htmlUrl + url）。
 */
public class WebBrowserHandler implements WebViewListener {
    public final FlutterMainActivity activity;

    public WebBrowserHandler(FlutterMainActivity a) {
        this.activity = a;
    }

    @Override
    public void openWebView(Map pParams) {
        Intent i = new Intent(activity, WebBrowserActivity.class);
        // titleStr and url are both required, and a missing one throws NullPointerException before
        // the page opens.
        i.putExtra("extra.title", pParams.get("titleStr").toString());
        // Plain concatenation: with prefix P and url "a/b" the result is "Pa/b", so any separator
        // must already be in one of the two parts.
        i.putExtra("extra.url", activity.getResources().getString(R.string.htmlUrl) + pParams.get("url").toString());
        activity.startActivity(i);
        AppHelper.overrideOpenTransition(activity);
    }
}
