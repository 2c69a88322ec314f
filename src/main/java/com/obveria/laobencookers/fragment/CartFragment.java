/*
 * Shows the cart as a web page in a WebView and bridges the page's script calls to native screens.
 * onCreateView runs initView, then initInfo: the first finds the views, the second configures the
 * WebView and registers the bridge. onResume then loads the cart address with the current user id
 * each time the fragment comes back. The bridge class turns script calls into intents for the
 * order, login and goods screens, using the context saved in onCreateView.
 */
package com.obveria.laobencookers.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.activity.GoodsDetailsWebActivity;
import com.obveria.laobencookers.activity.LoginActivity;
import com.obveria.laobencookers.activity.SubmitOrderActivity;
import com.obveria.laobencookers.activity.WebViewActivity;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseFragment;

/**
 * 购物车页面（主界面第4页），每次显示时按当前用户重新加载
 */
public class CartFragment extends BaseFragment {
	/**
	 * Instance handed out by getInstance. CartToActivity builds its own with new, so more than one
	 * CartFragment can exist at once.
	 */
	private static CartFragment cartFragment = null;
	private String url = "http://shop-api.example/action/ac_order/shopping_cart_change";
	private Context context;
	private WebView activity_webview;
	private ProgressBar activity_webview_progress;

	/**
	 * Creates the instance on the first call and returns it on later calls. The inner null check
	 * stops a thread that waited on the lock from creating a second one.
	 */
	public static CartFragment getInstance() {
		if (cartFragment == null) {
			synchronized (CartFragment.class) {
				if (cartFragment == null) {
					cartFragment = new CartFragment();
				}
			}
		}
		return cartFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_cart, null);
		// The host activity is kept here because the bridge methods build their intents from it.
		// This must happen before initInfo registers the bridge.
		context = getActivity();
		initView(view);
		// Must follow initView, because initInfo uses the WebView that initView found.
		initInfo(view);
		initLis(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume picks up whatever user id is current at that moment, for
		// example after returning from LoginActivity. The null check skips loading if the layout
		// had no activity_webview.
		if (activity_webview != null) {
			activity_webview.loadUrl(url + "?u_id=" + ShopApplication.UserPF.readUserId());
		}
	}

	@Override
	protected void initView(View view) {
		activity_webview = (WebView) view.findViewById(R.id.activity_webview);
		activity_webview_progress = (ProgressBar) view.findViewById(R.id.activity_webview_progress);
	}

	@Override
	protected void initInfo(View view) {
		WebViewActivity.initWebView(activity_webview, activity_webview_progress);
		// Exposes the bridge to page scripts under the name "android", for example
		// android.openLogin(). Only methods marked @JavascriptInterface are callable from the
		// page.
		activity_webview.addJavascriptInterface(new androidinterface(), "android");
	}

	@Override
	protected void initLis(View view) {
	}

	/**
	 * Bridge object called from the page's script. Each method builds an intent from the saved
	 * context and starts the matching screen.
	 */
	class androidinterface {
		// 打开结算页面
		@JavascriptInterface
		public void openSubmitOrder(String total_money, String freight_price, String goods_list_message_url, String goods_list_index, String goods_id, String integral_ratio, String micro_time, String type, String type1) {
			// All nine arguments arrive from the page as strings. They are passed on unchanged,
			// each under an extra name equal to its parameter name.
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
			startActivity(intent);
		}

		@JavascriptInterface
		public void openLogin() {
			// The login screen is started first, then the toast asks the user to log in.
			startActivity(new Intent(context, LoginActivity.class));
			ToastUtil.Show(context, "请登录后操作");
		}

		@JavascriptInterface
		public void openGoods(String title, String message_url, String img) {
			Intent intentDetail = new Intent(context, GoodsDetailsWebActivity.class);
			intentDetail.putExtra("title", title);
			intentDetail.putExtra("message_url", message_url);
			intentDetail.putExtra("img", img);
			// title is put twice, once as "title" and once as "name", so the same text goes under
			// both keys.
			intentDetail.putExtra("name", title);
			startActivity(intentDetail);
		}
	}
}
