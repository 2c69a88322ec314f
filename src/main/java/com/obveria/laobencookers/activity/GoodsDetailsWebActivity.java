/*
 * Shows a goods page from message_url in a WebView, with a share button in the header. open fills
 * the extras from a list row. initInfo sets up the WebView, registers androidinterface under the
 * name "android" and loads the page. The page's scripts then call back into openCart, openLogin or
 * openServiceOrder, and onClick shares the page.
 */
package com.obveria.laobencookers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseShareActivity;
import com.obveria.laobencookers.entity.GroupListEntity;
import com.umeng.socialize.media.UMImage;

/**
 * 商品详情网页：extras "title", "message_url", "img", "name"，服务商品另有 "service"
 */
public class GoodsDetailsWebActivity extends BaseShareActivity implements View.OnClickListener {
	private Context context = this;
	private WebView activity_webview;
	private ProgressBar activity_webview_progress;
	private String message_url;

	/** Opens the details of a goods row of a list. */
	public static void open(Context context, GroupListEntity goods) {
		Intent intent = new Intent(context, GoodsDetailsWebActivity.class);
		intent.putExtra("title", goods.getGoods_name());
		// The goods name is put in twice: as title for the header and as name for sharing. No
		// "service" extra is set, so sharing from here takes the ordinary path.
		intent.putExtra("name", goods.getGoods_name());
		intent.putExtra("img", goods.getGoods_img());
		intent.putExtra("message_url", goods.getMessage_url());
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		initView();
		initInfo();
		initLis();
	}

	private void initView() {
		activity_webview = (WebView) findViewById(R.id.activity_webview);
		activity_webview_progress = (ProgressBar) findViewById(R.id.activity_webview_progress);
	}

	private void initInfo() {
		bindExit();
		setHeadName(getIntent().getStringExtra("title"));
		message_url = getIntent().getStringExtra("message_url");
		WebViewActivity.initWebView(activity_webview, activity_webview_progress);
		// Registered before loadUrl, so scripts can reach the bridge from the first page load.
		activity_webview.addJavascriptInterface(new androidinterface(), "android");
		activity_webview.loadUrl(message_url);
	}

	private void initLis() {
		setHeadTextClick(R.string.goods_share_text, this);
	}

	// 分享
	@Override
	public void onClick(View v) {
		// The image and name are read from the extras at tap time, not from the page.
		UMImage image = new UMImage(context, getIntent().getStringExtra("img"));
		String name = getIntent().getStringExtra("name");
		// A null "service" extra selects beginShare; any value, even an empty string, selects
		// beginShare_service.
		if (getIntent().getStringExtra("service") == null) {
			beginShare(message_url, name, image);
		} else {
			beginShare_service(message_url, name, image);
		}
	}

	class androidinterface {
		// 打开购物车，购物车返回时再打开本页
		@JavascriptInterface
		public void openCart() {
			Intent intent = new Intent(context, CartActivity.class);
			intent.putExtra("URL", message_url);
			startActivity(intent);
			// Finishing here means back from the cart does not land on this page, which is not
			// left underneath it.
			finish();
		}

		@JavascriptInterface
		public void openLogin() {
			startActivity(new Intent(context, LoginActivity.class));
			ToastUtil.Show(context, "请登录后操作");
		}

		// 服务下单
		@JavascriptInterface
		public void openServiceOrder(String goods_id) {
			Intent intent = new Intent(context, CareGoodsOrderDetailActivity.class);
			intent.putExtra("goods_id", goods_id);
			// goods_id comes from the page, while the user id is read from UserPF at the moment of
			// the call.
			intent.putExtra("user_id", ShopApplication.UserPF.readUserId());
			startActivity(intent);
		}
	}
}
