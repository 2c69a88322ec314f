/*
 * Opens the app's web screens and the order submit screen with helpers from ScreensListTest,
 * checking titles, loaded urls and the JavaScript bridge objects registered under the name
 * "android". Bridge methods are called directly on the registered object, and the screens they
 * start are read back from the activity shadow. Paying flows end in pay, which runs
 * WXPayEntryActivity with the captured charge intent and hands its result back to the caller, so
 * the caller's handling of that result (a toast or a dialog) is what gets checked.
 * WXPayEntryActivity.result is static, so the test that sets it restores it in a finally block.
 */
package com.obveria.laobencookers.activity;

import static com.obveria.laobencookers.activity.ScreensListTest.HOST;
import static com.obveria.laobencookers.activity.ScreensListTest.app;
import static com.obveria.laobencookers.activity.ScreensListTest.loggedIn;
import static com.obveria.laobencookers.activity.ScreensListTest.open;
import static com.obveria.laobencookers.activity.ScreensListTest.title;
import static com.obveria.laobencookers.activity.ScreensListTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.Screens;
import com.obveria.laobencookers.ServerRule;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.wxapi.WXPayEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import server.ShopServer;

/** The web screens, their page bridges, and the paying ones. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
	/**
	 * Extra key under which the payment intent carries the charge; pay checks that the expected
	 * charge id appears in its value.
	 */
	static final String CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void webViewLoadsTheUrlUnderTheTitleAndShowsTheErrorPageOnFailure() {
		Activity a = open(new Intent().setClass(app(), WebViewActivity.class).putExtra("URL", HOST + "page/list")
				.putExtra("WEB_TITLE", "商品清单"));
		assertEquals("商品清单", title(a));
		ShadowWebView web = web(a);
		assertEquals(HOST + "page/list", web.getLastLoadedUrl());
		WebView view = (WebView) a.findViewById(R.id.activity_webview);
		// The shadow WebView loads nothing itself, so the client callbacks are called by hand:
		// page finished hides the progress view, and a reported error replaces the page with the
		// bundled error page from assets.
		web.getWebViewClient().onPageFinished(view, HOST + "page/list");
		assertEquals(View.GONE, a.findViewById(R.id.activity_webview_progress).getVisibility());
		web.getWebViewClient().onReceivedError(view, -2, "", HOST + "page/list");
		assertEquals("file:///android_asset/error.html", web.getLastLoadedUrl());
	}

	@Test
	public void goodsDetailsBridgeOpensLoginServiceOrderAndCartAndShares() {
		loggedIn();
		GoodsDetailsWebActivity a = open(new Intent().setClass(app(), GoodsDetailsWebActivity.class)
				.putExtra("title", "不锈钢炒锅").putExtra("name", "不锈钢炒锅").putExtra("img", HOST + "img/goods1.png")
				.putExtra("message_url", HOST + "page/goods1"));
		assertEquals("不锈钢炒锅", title(a));
		assertEquals(HOST + "page/goods1", web(a).getLastLoadedUrl());
		// The bridge is taken from the shadow under "android", the name page scripts use; the cast
		// fails if the screen registered an object of another type.
		GoodsDetailsWebActivity.androidinterface page = (GoodsDetailsWebActivity.androidinterface) web(a).getJavascriptInterface("android");

		// openLogin both starts the login screen and shows the login prompt toast.
		page.openLogin();
		assertEquals(LoginActivity.class, Screens.classOf(shadowOf(a).getNextStartedActivity()));
		assertEquals("请登录后操作", ShadowToast.getTextOfLatestToast());
		// The goods id comes from the page, while user id 1 is added by the screen from the
		// logged-in user.
		page.openServiceOrder("12");
		Intent order = shadowOf(a).getNextStartedActivity();
		assertEquals(CareGoodsOrderDetailActivity.class, Screens.classOf(order));
		assertEquals("12", order.getStringExtra("goods_id"));
		assertEquals("1", order.getStringExtra("user_id"));

		// The right header text acts as the share button.
		TextView share = (TextView) a.findViewById(R.id.window_head_right_textview);
		assertEquals("分享", share.getText().toString());
		share.performClick();
		// shared(a, 2) chooses the third share target and sent renders it as target|title|text;
		// the text ends with the page url followed by "&a".
		assertEquals("微信|不锈钢炒锅|我在老笨厨具发现了一个不错的商品，快来看看吧~\n" + HOST + "page/goods1&a", Screens.sent(Screens.shared(a, 2)));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		// openCart hands the current page url to the cart as URL and finishes the details screen.
		page.openCart();
		Intent cart = shadowOf(a).getNextStartedActivity();
		assertEquals(CartActivity.class, Screens.classOf(cart));
		assertEquals(HOST + "page/goods1", cart.getStringExtra("URL"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void aServiceSharesAsAService() {
		Activity a = open(new Intent().setClass(app(), GoodsDetailsWebActivity.class).putExtra("title", "油烟机深度清洗")
				.putExtra("name", "油烟机深度清洗").putExtra("message_url", HOST + "page/service1").putExtra("service", "service"));
		a.findViewById(R.id.window_head_right_textview).performClick();
		assertEquals("新浪微博|油烟机深度清洗|我在老笨厨具发现了一个不错的服务，快来看看吧~\n" + HOST + "page/service1&a",
				Screens.sent(Screens.shared(a, 0)));
	}

	@Test
	public void submitOrderShowsTotalsAndAddressTakesAnotherAndPays() {
		loggedIn();
		// The money extras are shown as given behind a ￥ sign, so "10" is not padded to two
		// decimals.
		Activity a = open(new Intent().setClass(app(), SubmitOrderActivity.class).putExtra("total_money", "199.00")
				.putExtra("freight_price", "10").putExtra("goods_list_message_url", HOST + "page/list")
				.putExtra("goods_list_index", "2").putExtra("goods_id", "3,5").putExtra("integral_ratio", "0")
				.putExtra("micro_time", "1714600000").putExtra("type", "1").putExtra("type1", "1"));
		assertEquals("共2件", text(a, R.id.submit_goods_num));
		assertEquals("￥199.00", text(a, R.id.submit_total_money));
		assertEquals("￥10", text(a, R.id.submit_freight));
		until(() -> "北京市东城区幸福路8号".equals(text(a, R.id.address_text)));
		assertEquals("张三", text(a, R.id.name));
		// Loading the default address also stores its id, "1", in UserPF.
		assertEquals("1", ShopApplication.UserPF.readAddressId());

		a.findViewById(R.id.submit_address_layout).performClick();
		MaintainActivityTest.pick(a, AddressListActivity.class, 1);
		assertEquals("北京市西城区和平路3号", text(a, R.id.address_text));
		assertEquals("李四", text(a, R.id.name));

		// The submit button starts payment with charge ch_3; the answer handed back yields the
		// pay_cancel dialog, and the screen stays open.
		a.findViewById(R.id.submit_order_btn).performClick();
		pay(a, "ch_3");
		assertEquals(a.getString(R.string.pay_cancel), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(!a.isFinishing());
	}

	@Test
	public void submitOrderWithoutAnyAddressAsksForOne() {
		loggedIn();
		ShopServer.data.remove("my_address_is");
		// With no stored address the screen shows the add prompt; submitting only toasts, and no
		// payment screen is started.
		Activity a = open(new Intent().setClass(app(), SubmitOrderActivity.class).putExtra("total_money", "99")
				.putExtra("goods_list_index", "1"));
		until(() -> "添加收货地址".equals(text(a, R.id.address_text)));
		a.findViewById(R.id.submit_order_btn).performClick();
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void oneYuanPageIsTheUsersAndItsBridgePays() {
		loggedIn();
		Activity a = open(new Intent(app(), YyWebViewactivity.class));
		assertEquals("一元购", title(a));
		// The one-yuan page url carries the logged-in user's id as u_id.
		assertEquals("http://shop.example/phone_web/yy_psy/yp_psy?u_id=1", web(a).getLastLoadedUrl());
		((YyWebViewactivity.androidinterface) web(a).getJavascriptInterface("android")).zhifuyy("alipay", "1", "1", "5");
		// Set to success only around this payment and reset in finally, so a failing assert cannot
		// carry the static value into later tests.
		WXPayEntryActivity.result = "success";
		try {
			pay(a, "ch_2");
		} finally {
			WXPayEntryActivity.result = "cancel";
		}
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}

	/** Waits for the payment screen, runs it with the charge, and hands its answer back. */
	private static void pay(Activity a, String id) {
		// The payment screen starts only after the server returns a charge, so the test polls with
		// peek, which leaves the intent in place, before taking it.
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent charge = shadowOf(a).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class, Screens.classOf(charge));
		// The charge text is the failure message, so a mismatch shows the full charge.
		assertTrue(charge.getStringExtra(CHARGE), charge.getStringExtra(CHARGE).contains(id));
		// Only create runs; the result code and intent set by then are passed to receiveResult,
		// which delivers them to the caller's onActivityResult.
		Activity payment = Robolectric.buildActivity(WXPayEntryActivity.class, charge).create().get();
		shadowOf(a).receiveResult(charge, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
	}

	private static ShadowWebView web(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.activity_webview));
	}

	/**
	 * Throws ClassCastException if the id belongs to a view that is not a TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
