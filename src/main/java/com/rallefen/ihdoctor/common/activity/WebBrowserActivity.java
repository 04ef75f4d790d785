/*
 * Shows the page from "extra.url" in a WebView with a title bar, a progress bar and fullscreen
 * video. onCreate configures the settings, attaches webViewClient and webChromeClient, and loads
 * the URL only when the network is up; otherwise it shows a toast and finishes. webViewClient
 * takes over every navigation, checks the network again, and fills in the title from the page when
 * no title was passed. webChromeClient moves fullscreen video into a FullscreenContainer on the
 * window's decor view, and customView, customViewContainer and customViewCallback carry the state
 * between showing and hiding it.
 */
package com.rallefen.ihdoctor.common.activity;

import android.annotation.SuppressLint;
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
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rallefen.eydoctor.R;

import app.doctor.BaseActivity;

/**
 * 网页浏览
 */
public class WebBrowserActivity extends BaseActivity
{
    /**
     * Shared MATCH_PARENT params, used both for the video view inside the container and for the
     * container on the decor view.
     */
    public static final FrameLayout.LayoutParams fullscreenParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Non-null only while a video is fullscreen. The show and hide callbacks check it.
     */
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public WebView webView;
    public FrameLayout customViewContainer;
	public ImageView closeButton;
    public ProgressBar progressBar;
    public TextView titleView;
    /**
     * Its callbacks use titleView and progressBar, which are assigned in onCreate before any page
     * load starts.
     */
    public WebViewClient webViewClient = new WebViewClient()
    {
        @Override
        public void onPageFinished(WebView view, String url)
        {
            // A title passed in the intent takes priority. The page's own title is used only when
            // the extra was missing or empty.
            if (TextUtils.isEmpty(titleView.getText().toString()))
            {
                titleView.setText(view.getTitle());
            }
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            //加载空白页
            view.clearCache(true);
            view.getSettings().setLoadWithOverviewMode(false);
            view.getSettings().setUseWideViewPort(false);
            view.loadUrl("about:blank");
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request)
        {
            // Defers to the default handling, so no client certificate is supplied.
            super.onReceivedClientCertRequest(view, request);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            //证书校验失败时取消加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            //判断是否有网络
			if(AppHelper.isNetworkConnected(WebBrowserActivity.this))
			{
				// The URL is loaded here, after the cache and history are cleared. Each followed
				// link therefore starts a fresh history, and Back never steps through pages.
				view.clearCache(true);
				view.clearHistory();
				view.getSettings().setLoadWithOverviewMode(true);
				view.getSettings().setUseWideViewPort(true);
				view.loadUrl(url);
			}else{
				Toast.makeText(WebBrowserActivity.this, "无法连接网络，请检查网络连接状态",
						Toast.LENGTH_SHORT).show();
				try {
					webView.clearHistory();
					webView.loadUrl("about:blank");
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Always returns true, because the load has already been started above or the activity
            // is finishing.
            return true;
        }
    };
    public WebChromeClient webChromeClient = new WebChromeClient()
    {
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            progressBar.setProgress(newProgress);
        }

        @Override
        public View getVideoLoadingProgressView()
        {//视频加载时显示的视图
            FrameLayout frameLayout = new FrameLayout(WebBrowserActivity.this);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback)
        {//播放网络视频时全屏会调用的方法
            // Orientation flips each time a fullscreen request arrives. If a view is already
            // fullscreen, the new one is refused by calling its callback at once.
            toggleOrientation(WebBrowserActivity.this);
            if (customView != null)
            {
                callback.onCustomViewHidden();
                return;
            }
            Window window = getWindow();
            FrameLayout decor = (FrameLayout)window.getDecorView();
            customViewContainer = new FullscreenContainer(WebBrowserActivity.this);
            customViewContainer.addView(view, fullscreenParams);
            // The container goes on the decor view so it covers the title bar and the WebView.
            decor.addView(customViewContainer, fullscreenParams);
            customView = view;
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView()
        {//视频播放退出全屏会被调用的
            toggleOrientation(WebBrowserActivity.this);
            if (customView == null)
                return; //不是全屏播放状态
            Window window = getWindow();
            // setFlags(0, FLAG_FULLSCREEN) clears only the fullscreen bit and leaves the other
            // window flags alone.
            window.setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            FrameLayout decor = (FrameLayout)window.getDecorView();
            decor.removeView(customViewContainer);
            customViewContainer = null;
            customView = null;
            // Tells the WebView the custom view is gone, so it can end its fullscreen state.
            customViewCallback.onCustomViewHidden();
            //Show the content views.
            webView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Black backdrop for fullscreen video. Every touch that reaches the container itself is
     * consumed, so it never falls through to the views underneath.
     */
    public static class FullscreenContainer extends FrameLayout
    {
        public FullscreenContainer(Context context)
        {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt)
        {
            return true;
        }
    }
	/**
	 * 判断屏幕方向并做设置
	 */
    public static void toggleOrientation(WebBrowserActivity webBrowser)
    {//横竖屏切换
        // Any orientation other than portrait, including undefined, switches to portrait, and
        // portrait switches to landscape. The requested orientation then stays fixed until the
        // next toggle.
        if (webBrowser.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
            webBrowser.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            webBrowser.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
	public void onBackPressed()
	{
		// Closes the screen instead of going back in the WebView's history, which
		// shouldOverrideUrlLoading clears anyway.
		finish();
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_webrowserhttp;
	}
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		closeButton = findViewById(R.id.svu_imgbtn_close);
		titleView = findViewById(R.id.svu_titlebar_title);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Intent intent = getIntent();
		String articleUrl = intent.getStringExtra("extra.url");
		String title = intent.getStringExtra("extra.title");
		titleView.setText(title);
		webView = findViewById(R.id.browserWebview);
		progressBar = findViewById(R.id.browser_title_progress);
		webView.getSettings().setJavaScriptEnabled(true);// 支持JavaScript
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(false);// 不支持缩放
		settings.setBuiltInZoomControls(true); // 启用内置缩放装置
		// Starts at 100 percent scale.
		webView.setInitialScale(100);//初始化缩放比例
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		//让WebView支持DOM storage API
		settings.setDomStorageEnabled(true);
		//启用数据库存储
		settings.setDatabaseEnabled(true);
		//允许混合内容
		settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);
		// The cache, history and viewport settings are applied again only when the network is up.
		// Single-column layout is set only in that branch.
		webView.clearHistory();
		//判断是否有网络
		if(AppHelper.isNetworkConnected(this))
		{
			webView.clearCache(true);
			webView.clearHistory();
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webView.loadUrl(articleUrl);
		}else{
			Toast.makeText(this, "无法连接网络，请检查网络连接状态", Toast.LENGTH_SHORT).show();
			// When offline, a blank page is loaded and the activity closes right after the toast.
			try {
				webView.clearHistory();
				webView.loadUrl("about:blank");
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
