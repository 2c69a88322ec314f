/*
 * Shows the one-yuan purchase web page for the stored user and lets the page start payments. The
 * page calls zhifuyy through the object registered as "android". The arguments go unchanged to the
 * pay request, whose reply is handed to ping. The payment result arrives in onActivityResult,
 * where success reloads the page.
 */
package com.obveria.laobencookers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BasePingActivity;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;

/**
 * 一元购网页，网页通过 "android" 接口发起支付
 */
public class YyWebViewactivity extends BasePingActivity {
	/**
	 * Payment results are recognised by this code.
	 */
	private static final int REQUEST_CODE_PAYMENT = 1;
	private Context context = this;
	private WebView activity_webview;
	private ProgressBar activity_webview_progress;
	private String oneurl = "http://shop.example/phone_web/yy_psy/yp_psy";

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
		setHeadName("一元购");
		WebViewActivity.initWebView(activity_webview, activity_webview_progress);
		// Registered before loadUrl so the page can call it from its first load.
		activity_webview.addJavascriptInterface(new androidinterface(), "android");
		// The stored user id is added as the u_id query parameter.
		activity_webview.loadUrl(oneurl + "?u_id=" + ShopApplication.UserPF.readUserId());
	}

	class androidinterface {
		// 网页调用，创建支付请求
		@JavascriptInterface
		public void zhifuyy(String pay_type, String u_id, String price, String g_id) {
			// JavaScript interface methods run off the main thread; this only starts the request,
			// and PayHandler takes the reply.
			AppAction.getInstance().postzZhifuYy(context, pay_type, u_id, price, g_id, new PayHandler());
		}
	}

	private class PayHandler extends HttpResponseHandler {
		@Override
		public void onResponeseSucess(int statusCode, BaseJsonEntity baseJson) {
			ping(baseJson.getObj());
		}

		@Override
		public void onResponeseFail(Throwable reason, String e) {
			super.onResponeseFail(reason, e);
			ToastUtil.Show(context, e);
		}
	}

	/**
	 * 接收支付结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results carrying the payment code are read.
		if (requestCode == REQUEST_CODE_PAYMENT && resultCode == RESULT_OK) {
			String result = data.getExtras().getString("pay_result");
			if ("success".equals(result)) {
				ToastUtil.Show(context, "支付成功");
				// A paid purchase reloads the page instead of closing the screen.
				activity_webview.reload();
			} else if ("cancel".equals(result)) {
				showMsg(getResources().getString(R.string.pay_cancel));
			} else if ("fail".equals(result)) {
				showMsg(getResources().getString(R.string.pay_fail));
			}
		}
	}
}
