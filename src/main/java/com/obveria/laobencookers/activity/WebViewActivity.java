/*
 * Shows one web page under a title. The page and title come from getUrl and getWebTitle, which
 * subclasses override to read other extras or return a fixed value. initWebView is shared with
 * other screens and must run before the first loadUrl so its settings and client apply to that
 * load.
 */
package com.obveria.laobencookers.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.base.BaseActivity;

/**
 * 网页界面：extra "URL" 的网页，标题为 extra "WEB_TITLE"
 */
public class WebViewActivity extends BaseActivity {
	private WebView activity_webview;
	private ProgressBar activity_webview_progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		initView();
		initInfo();
	}

	private void initView() {
		activity_webview = (WebView) findViewById(R.id.activity_webview);
		activity_webview_progress = (ProgressBar) findViewById(R.id.activity_webview_progress);
	}

	private void initInfo() {
		bindExit();
		setHeadName(getWebTitle());
		initWebView(activity_webview, activity_webview_progress);
		// Loaded after initWebView so the first page already has JavaScript and the client set.
		activity_webview.loadUrl(getUrl());
	}

	protected String getWebTitle() {
		return getIntent().getStringExtra("WEB_TITLE");
	}

	protected String getUrl() {
		return getIntent().getStringExtra("URL");
	}

	/**
	 * 网页的公共设置：支持js，加载完隐藏进度条，加载出错时显示本地错误页
	 */
	public static void initWebView(WebView webView, final View progress) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Hidden after any finished load, including the local error page.
				progress.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The local error page replaces the failed one in the same view.
				view.loadUrl("file:///android_asset/error.html");
			}
		});
	}
}
