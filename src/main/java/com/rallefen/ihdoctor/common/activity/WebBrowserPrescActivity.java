/*
 * Shows a prescription web page in a WebView and sets up a bottom bar of review, discard or
 * reissue buttons from the status the page reports back. onCreate reads the prescription id from
 * the intent and builds the page URL with the stored token and user id. It sets role flags from
 * the logged-in user's doctor roles, configures the WebView and its two clients, and loads the
 * page only when a network is connected. The page calls the "prescription" JavaScript bridge,
 * which moves to the UI thread, arranges the buttons and stores a tag on the right button for the
 * view binding's click handler to read. Page video is shown fullscreen by laying its custom view
 * over the decor view. Every exit path sets RESULT_OK before finishing.
 */
package com.rallefen.ihdoctor.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import app.util.AppHelper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ClientCertRequest;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.doctor.BaseActivity;
import app.util.Logger;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.MApplication;
import com.rallefen.ihdoctor.main.bean.LoginUserInfo;

import app.doctor.core.base.prefs.AppPrefs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebBrowserPrescActivity extends BaseActivity {
    /**
     * Match-parent layout params, shared by the fullscreen custom view and the container that
     * holds it.
     */
    public static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Role flags start false and are only ever set to true in onCreate; the bridge reads them to
     * choose which buttons to show.
     */
    public boolean hasRole24 = false;
    public boolean hasRole25 = false;
    public boolean isAuditor = false;

    public ImageView closeButton;
    public TextView titleView;
    public WebView webView;
    public ProgressBar progressBar;
    public Button leftButton;
    public Button rightButton;
    public View bottomLayout;

    /**
     * Page video state: a non-null customView means a custom view is on screen; the container and
     * callback are kept so onHideCustomView can remove the view and notify the page.
     */
    public View customView;
    public FrameLayout customViewContainer;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Prescription id from the intent extra "extra.presid"; it goes into the page URL and the view
     * binding reads it when opening the audit or reissue screens.
     */
    public String presId;

    /**
     * 切换屏幕方向
     */
    public static void toggleOrientation(WebBrowserPrescActivity activity) {
        // Any orientation other than portrait is treated as landscape, so an undefined orientation
        // asks for portrait.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * History is cleared and the page blanked before finishing; an exception is printed and
     * swallowed, and in that case the activity stays open.
     */
    public final void finishBrowser() {
        try {
            webView.clearHistory();
            webView.loadUrl("about:blank");
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The left button in the view binding opens the audit screen with request code 100. A
        // proStatus of 0, which is also the default when the extra is absent, reloads the page so
        // it reports its new status. Any other value closes this screen with RESULT_OK.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            int proStatus = data.getIntExtra("proStatus", 0);
            if (proStatus == 0) webView.reload();
            else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK, the same as the close button, so the caller gets the same result
        // either way.
        setResult(RESULT_OK);
        finish();
    }

    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            // onCreate sets the title to "处方笺", so the page title is used only when that text has
            // been cleared.
            if (TextUtils.isEmpty(titleView.getText().toString())) {
                titleView.setText(view.getTitle());
            }
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On a load error the cache is cleared, overview fit and wide viewport are turned off,
            // and a blank page replaces the error page. shouldOverrideUrlLoading turns both
            // settings back on for the next navigation.
            view.clearCache(true);
            view.getSettings().setLoadWithOverviewMode(false);
            view.getSettings().setUseWideViewPort(false);
            view.loadUrl("about:blank");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads inside this WebView, because returning true stops the default
            // handling. Cache and history are cleared first, so no back stack builds up. With no
            // network the user is told, and the whole browser closes.
            if (AppHelper.isNetworkConnected(WebBrowserPrescActivity.this)) {
                view.clearCache(true);      // 清空WebView缓存
                view.clearHistory();
                view.getSettings().setLoadWithOverviewMode(true);
                view.getSettings().setUseWideViewPort(true);
                view.loadUrl(url);
            } else {
                Toast.makeText(WebBrowserPrescActivity.this, "无法连接网络，请检查网络连接状态", Toast.LENGTH_SHORT).show();
                finishBrowser();
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error stops the load instead of proceeding.
            handler.cancel(); // 证书错误时取消加载
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            super.onReceivedClientCertRequest(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The bar is shown here and hidden in onPageFinished; onProgressChanged fills it in
            // between.
            progressBar.setVisibility(View.VISIBLE);
        }
    };

    public WebChromeClient webChromeClient = new WebChromeClient() {

        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }

        @Override
        public View getVideoLoadingProgressView() {
            // An empty full-size frame is returned as the video loading view, so nothing is drawn
            // over the video area while it loads.
            FrameLayout frameLayout = new FrameLayout(WebBrowserPrescActivity.this);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            toggleOrientation(WebBrowserPrescActivity.this);
            // If a custom view is already showing, the new one is declined at once through its
            // callback, so only one is ever attached.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            // The view is wrapped in a black TouchBlockLayout added to the decor view. It covers
            // the whole window, including the title bar, and touches the video does not use are
            // kept from the views beneath.
            customViewContainer = new TouchBlockLayout(WebBrowserPrescActivity.this);
            customViewContainer.addView(view, fullScreenParams);
            decor.addView(customViewContainer, fullScreenParams);
            customView = view;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            toggleOrientation(WebBrowserPrescActivity.this);
            if (customView == null) {
                return;
            }
            // Passing the inverted flag as the value with FLAG_FULLSCREEN as the mask clears only
            // the fullscreen bit, undoing the call in onShowCustomView.
            getWindow().setFlags(~WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            decor.removeView(customViewContainer);
            customViewContainer = null;
            customView = null;
            // The callback runs after the state is cleared, so a new onShowCustomView from the
            // page finds customView null.
            customViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        closeButton = findViewById(R.id.svu_imgbtn_close);
        titleView = findViewById(R.id.svu_titlebar_title);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        titleView.setText("处方笺");

        presId = getIntent().getStringExtra("extra.presid");

        String htmlUrl = null;
        try {
            // The token and user id are URL-encoded, while presId is appended as it is. If
            // encoding throws, htmlUrl stays null.
            htmlUrl = getResources().getString(R.string.htmlUrl) + "/docprescription.html?authorization=" + URLEncoder.encode(AppPrefs.getToken(this), "utf-8") +
                    "&authLoginId=" + URLEncoder.encode(AppPrefs.getUserId(this), "utf-8") + "&preId=" + presId;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        webView = findViewById(R.id.browserWebview);
        progressBar = findViewById(R.id.browser_title_progress);
        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);
        bottomLayout = findViewById(R.id.ll_bottom);
        // Reads MApplication.loginUserInfo directly, so it must already be loaded. Because of the
        // else-if chain, each role entry sets at most one flag: ids 24 and 25 gate the reissue
        // buttons and 26 marks an auditor.
        for (LoginUserInfo.DataBean.DocRolesBean role : MApplication.loginUserInfo.getData().getDocRoles()) {
            if (role.getDoctorroleId() == 24) hasRole24 = true;
            else if (role.getDoctorroleId() == 25) hasRole25 = true;
            else if (role.getDoctorroleId() == 26) isAuditor = true;
        }

        // 设置WebView属性，能够执行Javascript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript must be on for the page to call the "prescription" bridge registered below.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false
        webView.getSettings().setSupportZoom(false);//是否可以缩放，默认true
        webView.getSettings().setBuiltInZoomControls(true);//是否显示缩放按钮，默认false
        webView.setInitialScale(100);// 初始缩放比例为100%
        webView.getSettings().setLoadWithOverviewMode(true);   //将图片调整到适合webview的大小
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        //https页面不加载http资源
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.clearHistory();
        //添加回掉
        webView.addJavascriptInterface(new PrescriptionJsBridge(), "prescription");

        // Uses the same network check and settings as shouldOverrideUrlLoading. With no network
        // the toast shows and the screen closes before anything loads.
        if (AppHelper.isNetworkConnected(this)) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.loadUrl(htmlUrl);
        } else {
            Toast.makeText(this, "无法连接网络，请检查网络连接状态", Toast.LENGTH_SHORT).show();
            finishBrowser();
        }
    }

    /**
     * Black fullscreen container for page video; it consumes every touch that reaches it, so taps
     * do not fall through to the WebView underneath.
     */
    public static class TouchBlockLayout extends FrameLayout {
        public TouchBlockLayout(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    @Override
    public int getLayoutId() {
        // Layout holding the close button, title, WebView, progress bar and bottom buttons looked
        // up in onCreate.
        return R.layout.activity_webrowserhttppresc;
    }

    public class PrescriptionJsBridge {
        /*网页回传处方状态，据此显示底部按钮*/
        @JavascriptInterface
        public void getstatus(final String busTypeId,
                              final String statusCode) {
            Logger.trace(busTypeId + "," + statusCode);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The bar is hidden first, so an unmatched status, or a branch that returns
                    // early, leaves it hidden.
                    bottomLayout.setVisibility(View.GONE);
                    // Status "1": auditors get reject on the left and approve on the right with
                    // tag "1", and others get discard with tag "2". Status "3": auditors get
                    // nothing; role 24 with business type "1" gets reissue tag "3", and role 25
                    // with type "2" gets tag "4". Status "2": non-auditors get discard. Statuses
                    // "4" to "6" keep the bar hidden.
                    switch (statusCode) {
                        case "1": /*驳回,通过 或 作废*/
                            if (isAuditor) {
                                bottomLayout.setVisibility(View.VISIBLE);
                                leftButton.setVisibility(View.VISIBLE);
                                rightButton.setVisibility(View.VISIBLE);
                                leftButton.setBackgroundResource(R.drawable.bg_btntheme_ho_selector);
                                leftButton.setTextColor(getColorStateList(R.drawable.bg_btntext_ho_selector));
                                leftButton.setText("驳回");
                                AppHelper.setThemeButton(WebBrowserPrescActivity.this, rightButton, "通过");
                                rightButton.setTag("1");
                            } else {
                                bottomLayout.setVisibility(View.VISIBLE);
                                leftButton.setVisibility(View.GONE);
                                rightButton.setVisibility(View.VISIBLE);
                                AppHelper.setThemeButton(WebBrowserPrescActivity.this, rightButton, "作废");
                                rightButton.setTag("2");
                            }
                            break;
                        case "3": /*重开处方*/
                            if (isAuditor) return;
                            if (hasRole24 && busTypeId.equals("1")) {
                                bottomLayout.setVisibility(View.VISIBLE);
                                leftButton.setVisibility(View.GONE);
                                rightButton.setVisibility(View.VISIBLE);
                                AppHelper.setThemeButton(WebBrowserPrescActivity.this, rightButton, "重开处方");
                                rightButton.setTag("3");
                            } else if (hasRole25 && busTypeId.equals("2")) {
                                bottomLayout.setVisibility(View.VISIBLE);
                                leftButton.setVisibility(View.GONE);
                                rightButton.setVisibility(View.VISIBLE);
                                AppHelper.setThemeButton(WebBrowserPrescActivity.this, rightButton, "重开处方");
                                rightButton.setTag("4");
                            }
                            break;
                        case "4":
                            bottomLayout.setVisibility(View.GONE);
                            break;
                        case "5":
                            bottomLayout.setVisibility(View.GONE);
                            break;
                        case "6":
                            bottomLayout.setVisibility(View.GONE);
                            break;
                        case "2": /*作废*/
                            if (isAuditor) return;
                            bottomLayout.setVisibility(View.VISIBLE);
                            leftButton.setVisibility(View.GONE);
                            rightButton.setVisibility(View.VISIBLE);
                            AppHelper.setThemeButton(WebBrowserPrescActivity.this, rightButton, "作废");
                            rightButton.setTag("2");
                            break;
                    }
                }
            });

        }
    }
}
