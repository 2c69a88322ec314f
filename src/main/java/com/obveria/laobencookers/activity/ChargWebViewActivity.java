/*
 * Shows the recharge center web page for the current user and carries out the payment it requests.
 * The page calls zhifucard through the bridge exposed as "android"; that posts the payment request
 * and hands the returned charge data to ping, which starts a payment entry activity in this app's
 * wxapi package for a result. onActivityResult reads pay_result. On success it fetches the user's
 * balance, points and counts, stores them in UserPF and opens FourInfoActivity with the amount the
 * page sent; on cancel or fail it shows a dialog.
 */
package com.obveria.laobencookers.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseActivity;
import com.obveria.laobencookers.entity.FourInfoEntity;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

/**
 * 点开Webview的Activity
 * 
 */
public class ChargWebViewActivity extends BaseActivity {
	private WebView activity_webview;
	private ProgressBar activity_webview_progress;
	private WebSettings webSettings;
	private Context context = this;
	public static final String WEB_URL = "http://shop-api.example/action/ac_shop/cz_card";
	private String amount;
	private String saleprice;
	private final static int REQUEST_CODE_PAYMENT = 1;
	public final static String URL = "URL";
	public static final String WEB_TITLE = "充值中心";

	private String url;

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

	@SuppressLint("JavascriptInterface")
	private void initInfo() {
		
		bindExit();
		// The u_id query parameter ties the page to the user id stored in UserPF.
		activity_webview.loadUrl("http://shop-api.example/action/ac_shop/cz_card?u_id=" + ShopApplication.UserPF.readUserId());

		setHeadName(WEB_TITLE);

		webSettings = activity_webview.getSettings();
		activity_webview.setWebViewClient(new WebClient());
		// Hidden at once rather than after the first page finishes; onPageFinished hides it again.
		activity_webview_progress.setVisibility(View.GONE);
		// 支持js
		webSettings.setJavaScriptEnabled(true);
		// 注册网页调用的接口
		activity_webview.addJavascriptInterface(new androidinterface(), "android");
	}

	class androidinterface {
		// 网页调用，创建支付请求
		@JavascriptInterface
		public void zhifucard(String pay_type, String u_id, String sale_price, String all_price) {
			// all_price is kept in saleprice for FourInfoActivity after payment, while sale_price
			// is only sent to the server.
			saleprice = all_price;
			AppAction.getInstance().postZhiFu(context, pay_type, u_id, sale_price, all_price, new HttpResponseHandler() {
				@Override
				public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
					amount = FastJsonUtils.getStr(baseJson.getObj(), "amount");
					// The whole response object string is the charge payload; a null object makes
					// ping show an error dialog instead of starting payment.
					ping(baseJson.getObj());
				}
			});
		}
	}

	public class WebClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			activity_webview_progress.setVisibility(View.GONE);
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

	/**
	 * 监听点击返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// goBack runs, and the event is then still passed on to the superclass.
			activity_webview.goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 准备开始支付
	 */
	private void ping(String data) {
		if (data == null) {
			showMsg("请求出错");
		} else {
			// 获取并且调起支付
			Intent intent = new Intent();
			String packageName = getPackageName();
			// The target class name is this app's package name plus ".wxapi.WXPayEntryActivity",
			// so a class of that name has to exist in this app.
			ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
			intent.setComponent(componentName);
			// The charge data travels under this fixed extra key, and the result comes back under
			// REQUEST_CODE_PAYMENT.
			intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", data);
			startActivityForResult(intent, REQUEST_CODE_PAYMENT);
		}
	}

	/**
	 * 显示信息提示框
	 */
	public void showMsg(String msg) {
		String str = msg;
		// A null or empty message becomes "", so the dialog shows only its title and OK button.
		if (str == null || str.length() == 0) {
			str = "";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(str);
		builder.setTitle("提示");
		builder.setPositiveButton("OK", null);
		builder.create().show();
	}

	/**
	 * 接收支付结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_PAYMENT) {
			if (resultCode == Activity.RESULT_OK) {
				// Assumes data and its extras are non-null whenever RESULT_OK is returned;
				// pay_result tells success, cancel and fail apart.
				String result = data.getExtras().getString("pay_result");
				/**
				 * 处理返回值 "success" - payment succeed "fail" - payment failed
				 * "cancel" - user canceled
				 */
				if ("success".equals(result)) {
					// 充值成功后刷新用户信息
					AppAction.getInstance().postUserFourInfo(this, ShopApplication.UserPF.readUserId(), new HttpResponseHandler() {
						@Override
						public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
							// After a successful recharge, balance, points and the goods and shop
							// counts are overwritten in UserPF before the summary screen opens and
							// this one closes.
							FourInfoEntity Entity = FastJsonUtils.parseObject(baseJson.getObj(), FourInfoEntity.class);
							ShopApplication.UserPF.saveBalance(Entity.getMy_money());
							ShopApplication.UserPF.saveUserPayPoint(Entity.getIntegral());
							ShopApplication.UserPF.saveGoodsNum(Entity.getGoods_num());
							ShopApplication.UserPF.saveShopNum(Entity.getShop_num());
							Intent intent = new Intent();
							intent.setClass(context, FourInfoActivity.class);
							intent.putExtra("saleprice", saleprice);

							startActivity(intent);
							finish();
						}
					});

				}
				String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
				String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息

				String canceldText = getResources().getString(R.string.pay_cancel);// 用户取消
				String failText = getResources().getString(R.string.pay_fail);// 支付失败
				// Success matches neither check and shows no dialog; only cancel and fail map to
				// string resources.
				if ("cancel".equals(result)) {
					showMsg(canceldText);
				} else if ("fail".equals(result)) {
					showMsg(failText);
				}

			}
		}
	}

}
