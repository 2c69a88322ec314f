/*
 * Hosts the shopping cart web page in a WebView and bridges it to native screens. The page URL is
 * the fixed cart endpoint plus the user id read from UserPF, rebuilt and reloaded in onResume so
 * the current stored user is used. JavaScript is enabled and an androidinterface instance is
 * exposed to the page as "android"; its methods turn page calls into intents for checkout, login
 * and goods detail. Leaving the cart by the back key or by the page's openFinish call reopens
 * GoodsDetailsWebActivity with the "URL" extra this activity was started with.
 */
package com.obveria.laobencookers.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.data.cache.DataFormType;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.app.AppManager;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseActivity;
import com.obveria.network.action.BaseAction;
import com.obveria.network.action.OnGetRequestUrl;

/**
 * 点开Webview的Activity
 * 
 */
public class CartActivity extends BaseActivity implements View.OnClickListener {
	private WebView activity_webview;
	private ProgressBar activity_webview_progress;
	private WebSettings webSettings;
	private static CartActivity cartFragment = null;
	private Context context = this;
	private View view;
	private ImageView back;
	private String url = "http://shop-api.example/action/ac_order/shopping_cart_change";
	private String WEB_URL = url + "?u_id=" + ShopApplication.UserPF.readUserId();

	/**
	 * Computed when the activity object is built, from the user id stored at that moment; onResume
	 * recomputes it before each reload.
	 */
	private String URL = url+"?u_id="+ShopApplication.UserPF.readUserId();
	@Override
	public void onResume() {
		super.onResume();
		// The null check guards against a call before initView; on first start this reload follows
		// the load already made in initInfo.
		if (activity_webview != null) {
			URL = url+"?u_id="+ShopApplication.UserPF.readUserId();
			activity_webview.loadUrl(URL);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_cart);
		initView();
		initInfo();
		initLis();
		// ADJUST_RESIZE shrinks the layout when the keyboard opens so page inputs stay visible,
		// and STATE_HIDDEN keeps the keyboard closed on entry.
		this.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	// 先初始化
	public void initView() {
		activity_webview = (WebView) findViewById(R.id.activity_webview);
		activity_webview_progress = (ProgressBar) findViewById(R.id.activity_webview_progress);
	}

	// 监听点击返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reopens the goods detail page from the "URL" extra, finishes the CartActivity found
		// through AppManager, and still passes the event on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Activity cartActivity = AppManager.getAppManager().getActivity(CartActivity.class);
			Intent mIntent = new Intent(context, GoodsDetailsWebActivity.class);
			mIntent.putExtra("message_url", getIntent().getStringExtra("URL"));
			startActivity(mIntent);
			cartActivity.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 加载webview的属性和回调等事件的实现
	@SuppressLint("SetJavaScriptEnabled")
	protected void initInfo() {
		webSettings = activity_webview.getSettings();
		webSettings.setAppCacheEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadsImagesAutomatically(true);
		// 1024 * 1024 * 50 = 52,428,800 bytes, i.e. 50 MB.
		webSettings.setAppCacheMaxSize(1024 * 1024 * 50);// 设置缓冲大小，我设的是50M
		// A private app directory named cache, which getDir creates if absent.
		String appCacheDir = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		webSettings.setAppCachePath(appCacheDir);
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setBuiltInZoomControls(false);
		activity_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		activity_webview.setWebViewClient(new WebClient());
		activity_webview.setWebChromeClient(new WebChromeClient() {
			// 用对话框显示js的alert
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(message).setNeutralButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				}).show();
				// The JavaScript result is cancelled at once, so the page's alert returns without
				// waiting for the dialog; returning true stops the WebView from showing its own
				// alert.
				result.cancel();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}

			/**
			 * 打印js的console.log
			 */
			@Override
			public boolean onConsoleMessage(ConsoleMessage cm) {
				// Page console output goes to logcat under tag zlx, with its line and source.
				Log.d("zlx", cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
				return true;
			}
		});
		// Registered before loadUrl, so scripts on the first page can already reach the bridge as
		// window.android.
		activity_webview.addJavascriptInterface(new androidinterface(), "android");
		activity_webview.loadUrl(URL);

	}

	public class WebClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// 隐藏进度水平条
			goneProgress();

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// 加载出错时显示本地错误页
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any failed load is replaced by the bundled error page from assets.
			view.loadUrl("file:///android_asset/error.html");
			Log.e("zlx", "customwebActivity的url错误==errorCode=" + errorCode + " \ndescription=" + description + " \nfailingUrl=" + failingUrl);
		}
	}

	protected void initLis() {
	}

	/**
	 * 处理webview加载的url传来网络的访问
	 * 
	 * @param key
	 * @param lis
	 */
	public void postUrl(String key, OnGetRequestUrl lis) {
		// Delegates to BaseAction with the HTTP form type and null as the fourth argument; the
		// result arrives through lis.
		BaseAction.getInstance().getRequestUrl(context, key, DataFormType.HTTP, null, lis);
	}

	// 隐藏进度条

	public void goneProgress() {
		activity_webview_progress.setVisibility(View.GONE);
	}

	/**
	 * Methods here are called by page script on a WebView background thread, not the UI thread;
	 * they log, toast and start activities through intents.
	 */
	class androidinterface {
		// 打开结算页面
		@JavascriptInterface
		public void openSubmitOrder(String total_money, String freight_price, String goods_list_message_url,String goods_list_index,String goods_id,String integral_ratio,String micro_time,String type,String type1) {
			System.out.println("总金额:"+total_money);
			System.out.println("运费:"+freight_price);
			System.out.println("商品清单url:"+goods_list_message_url);
			System.out.println("商品清单数量:"+goods_list_index);
			System.out.println("商品id:"+goods_id);
			Intent intent = new Intent(context, SubmitOrderActivity.class);
			intent.putExtra("total_money", total_money);
			intent.putExtra("freight_price", freight_price);
			intent.putExtra("goods_list_message_url", goods_list_message_url);
			intent.putExtra("goods_list_index", goods_list_index);
			intent.putExtra("goods_id", goods_id);
			intent.putExtra("integral_ratio", integral_ratio);
			intent.putExtra("micro_time", micro_time);
			intent.putExtra("type", type);
			intent.putExtra("type1", type1);
			CartActivity.this.startActivity(intent);
		}
		
		@JavascriptInterface
		public void openLogin() {
			Intent intent = new Intent(context, LoginActivity.class);
			CartActivity.this.startActivity(intent);
			ToastUtil.Show(context, "请登录后操作");
		}
		
		@JavascriptInterface
		public void openGoods(String title,String message_url,String img) {
			Intent intentDetail = new Intent(context, GoodsDetailsWebActivity.class);
			intentDetail.putExtra("title", title);
			intentDetail.putExtra("message_url", message_url);
			intentDetail.putExtra("img", img);
			// The title is passed twice, under title and under name.
			intentDetail.putExtra("name", title);
			CartActivity.this.startActivity(intentDetail);
		}
		

		// 返回商品详情页面
		@JavascriptInterface
		public void openFinish() {
			Intent mIntent = new Intent(context, GoodsDetailsWebActivity.class);
			// Same return path as the back key: reopen goods detail from the "URL" extra, then
			// finish.
			mIntent.putExtra("message_url", getIntent().getStringExtra("URL"));
			CartActivity.this.startActivity(mIntent);
			CartActivity.this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Finishes directly, without reopening goods detail as the back key does.
		case R.id.window_head_left_image:// 点击左上角返回键
			finish();
			break;
		}
	}
}
