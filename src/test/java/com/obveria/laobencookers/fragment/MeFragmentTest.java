/*
 * Opens the fourth indicator tab of TabMainActivity under Robolectric and checks MeFragment's
 * counts, VIP badge and where each entry leads. ENTRIES drives both tests. Logged out, every entry
 * must reach LoginActivity with the prompt toast. Logged in, each must open its own class with the
 * listed extra. Login state is written into ShopApplication.UserPF before openMe, so the page
 * starts in that state. Server answers are changed by putting maps into ShopServer.data.
 */
package com.obveria.laobencookers.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.ServerRule;
import com.obveria.laobencookers.activity.*;
import com.obveria.laobencookers.app.ShopApplication;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.ShopServer;

/** The "我的" page (TabMainActivity page 4): counts, VIP badge and entries, logged out and logged in. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
	/**
	 * JUnit makes a new instance per test method, so each test gets its own rule.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/** Entry id, the screen it opens, and an extra "status" or "URL" it carries (null: none). */
	private static final Object[][] ENTRIES = {
			{ R.id.me_top_layout, MyInfoActivity.class, null }, { R.id.me_integral_layout, IntegralShopActivity.class, null },
			{ R.id.my_point, IntegralShopActivity.class, null }, { R.id.shop_collect_LinearLayout, CollectShopListActivity.class, null },
			{ R.id.goods_collect_LinearLayout, CollectListActivity.class, null }, { R.id.me_cart_layout, CartToActivity.class, null },
			{ R.id.me_order_layout, MyOrderActivity.class, "0" }, { R.id.top_menu_1, MyOrderActivity.class, "1" },
			{ R.id.top_menu_2, MyOrderActivity.class, "2" }, { R.id.top_menu_3, MyOrderActivity.class, "3" },
			{ R.id.top_menu_4, MyOrderActivity.class, "5" }, { R.id.me_purse, ChargWebViewActivity.class, null },
			{ R.id.balance, ChargWebViewActivity.class, null },
			{ R.id.recharge_record, WebViewActivity.class, "http://shop.example/action/ac_shop/chongzhi_list?u_id=1" },
			{ R.id.me_one_layout, WebViewActivity.class, "http://shop.example/phone_web/yi_goods/yy_list?u_id=1" },
			{ R.id.me_service_layout, MyWeiXiuOrder.class, null }, { R.id.me_footprint_layout, MyFootprintActivity.class, null },
			{ R.id.me_feed_layout, MyFeedActivity.class, null }, { R.id.me_find_layout, SendActivity.class, null },
			{ R.id.me_message_layout, MessageListActivity.class, null }, { R.id.me_address_layout, AddressListActivity.class, null },
			{ R.id.me_updatepwd_layout, EditMyPwdActivity.class, null }, { R.id.me_move_layout, MoreActivity.class, null } };

	/**
	 * Set only by openMe. close() needs it, so every test must call openMe.
	 */
	private ActivityController<TabMainActivity> tab;

	/** Opens the tab screen on page 4 and returns the page's view. */
	private View openMe() {
		tab = Robolectric.buildActivity(TabMainActivity.class).setup();
		((ViewGroup) tab.get().findViewById(R.id.tabmain_indicator)).getChildAt(4).performClick();
		// Child 4 of the indicator is the fifth tab. The view comes from the fragment singleton,
		// not from a lookup in the activity.
		return MeFragment.getInstance().getView();
	}

	private String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private Intent tap(View page, int id) {
		page.findViewById(id).performClick();
		// Pops the oldest started Intent, which is null when the tap started nothing.
		return shadowOf(tab.get()).getNextStartedActivity();
	}

	@Test
	public void loggedOutEveryEntryAsksForLogin() {
		View page = openMe();
		assertEquals(tab.get().getString(R.string.you_no_login), text(page, R.id.me_user_name_textview));
		// Logged out, all four counters read "0".
		for (int id : new int[] { R.id.me_balance, R.id.goods_collect, R.id.shop_collect, R.id.pay_point }) {
			assertEquals("0", text(page, id));
		}
		assertEquals(View.GONE, page.findViewById(R.id.me_vip).getVisibility());
		for (Object[] entry : ENTRIES) {
			// ids sit in ENTRIES as Object and are unboxed here.
			assertEquals(LoginActivity.class.getName(), tap(page, (Integer) entry[0]).getComponent().getClassName());
			assertEquals("请登录后操作", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void loggedInShowsCountsBadgeAndOpensEntries() {
		ShopApplication.UserPF.saveUserId("1");
		ShopApplication.UserPF.saveIsLogin(true);
		ShopApplication.UserPF.saveUserNickName("老笨用户");
		View page = openMe();
		// The first VIP answer ("1") too, so that no answer is still on its way into the loop below.
		ServerRule.await(() -> text(page, R.id.me_balance).equals("余额：￥128.50") && ShopApplication.UserPF.readVip().equals("1"));
		assertEquals("老笨用户", text(page, R.id.me_user_name_textview));
		assertEquals("3", text(page, R.id.goods_collect));
		assertEquals("2", text(page, R.id.shop_collect));
		assertEquals("320", text(page, R.id.pay_point));
		ImageView vip = (ImageView) page.findViewById(R.id.me_vip);
		// The server's vip type -> badge: 1 jiangpai_3, 2 jiangpai_1, 3 jiangpai_2, others none.
		int[][] badges = { { 1, R.drawable.jiangpai_3 }, { 2, R.drawable.jiangpai_1 }, { 3, R.drawable.jiangpai_2 }, { 0, 0 } };
		for (int[] badge : badges) {
			ShopServer.data.put("vip_type", Collections.singletonMap("vip_type", String.valueOf(badge[0])));
			// The answer to this resume's request saves the new type: wait for it, not for an earlier one.
			ShopApplication.UserPF.saveVip("");
			// Calling onResume directly sends the VIP request again with the new server answer.
			MeFragment.getInstance().onResume();
			ServerRule.await(() -> ShopApplication.UserPF.readVip().equals(String.valueOf(badge[0])));
			// {0, 0} expects the badge hidden. Every other row expects it shown, with its
			// drawable.
			assertEquals(badge[1] == 0 ? View.GONE : View.VISIBLE, vip.getVisibility());
			if (badge[1] != 0) {
				// Compares the resource id the drawable was built from, not the pixels.
				assertEquals(badge[1], shadowOf(vip.getDrawable()).getCreatedFromResId());
			}
		}
		for (Object[] entry : ENTRIES) {
			Intent intent = tap(page, (Integer) entry[0]);
			assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
			if (entry[2] != null) {
				// MyOrderActivity entries carry "status", for example top_menu_4 gives "5". The
				// others carry "URL".
				assertEquals(entry[2], intent.getStringExtra(entry[1] == MyOrderActivity.class ? "status" : "URL"));
			}
		}
		// The cart opens as a screen of its own, and back closes it.
		Activity cart = Robolectric.buildActivity(CartToActivity.class, tap(page, R.id.me_cart_layout)).setup().get();
		WebView web = (WebView) cart.findViewById(R.id.activity_webview);
		// u_id=1 matches the user id saved at the start of the test.
		assertEquals("http://shop-api.example/action/ac_order/shopping_cart_change?u_id=1", shadowOf(web).getLastLoadedUrl());
		cart.onBackPressed();
		// Back finishes the cart screen rather than staying on it.
		assertTrue(cart.isFinishing());
	}

	@After
	public void close() {
		tab.pause().stop().destroy();
	}
}
