/*
 * Robolectric tests for the web browser screen. open builds the activity from an intent that
 * carries the URL and title extras and runs it through setup. Each test then checks what the
 * shadow WebView last loaded. One test covers the first load and links the page's client
 * intercepts; the other removes the active network first and checks that the screen shows a toast,
 * blanks the view and finishes.
 */
package com.rallefen.ihdoctor.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebBrowserActivityTest {
    /**
     * Points at the stub server, so the page's address follows Server.BASE.
     */
    final String url = Server.BASE + "/html/dm_service_protocol.html";

    WebBrowserActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class)
                .putExtra("extra.url", url).putExtra("extra.title", "服务协议");
        return Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheUrlAndReloadsLinksInPlace() {
        WebBrowserActivity activity = open();
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("服务协议", activity.titleView.getText().toString());

        WebView view = activity.webView;
        // A true result from shouldOverrideUrlLoading means the client handled the link itself,
        // and the next assertion shows it did so by loading the link into the same view.
        assertTrue(activity.webViewClient.shouldOverrideUrlLoading(view, url + "#a"));
        assertEquals(url + "#a", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void withoutNetworkToastsAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network info set to null, the connectivity check reports no network
        // before open runs setup.
        shadowOf(cm).setActiveNetworkInfo(null);
        WebBrowserActivity activity = open();
        assertEquals("无法连接网络，请检查网络连接状态", ShadowToast.getTextOfLatestToast());
        // The view is left on about:blank instead of the requested URL.
        assertEquals("about:blank", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.isFinishing());
    }
}
