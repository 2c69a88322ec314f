/*
 * Opens each plain server-backed list screen with the extras its caller would pass. It waits for
 * an exact row count, reads row texts, and taps a row to check the intent it starts. Goods and
 * shops are checked with the goods and shop helpers, which rebuild the expected page and image
 * URLs from HOST and a page name or shop id. Row positions skip header views, so the detail
 * screen's header is not counted as a row. The until helper here advances the looper 50 ms per
 * pass with a 10 s deadline.
 */
package com.obveria.laobencookers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.Screens;
import com.obveria.laobencookers.ServerRule;
import com.obveria.laobencookers.app.ShopApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ShopServer;

/** The plain server lists that the home and "me" pages open: their rows and where a row goes. */
@RunWith(RobolectricTestRunner.class)
public class ScreensListTest {
	/**
	 * The test server's base address. Expected page and image URLs are built from it.
	 */
	static final String HOST = "http://127.0.0.1:18080/";
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void productListShowsTheCategoryAndOpensTheGoods() {
		Activity a = open(new Intent().setClass(app(), ProductListActivity.class).putExtra("cate_type", "2")
				.putExtra("cate_title", "厨房电器").putExtra("cate_id", "7"));
		assertEquals("厨房电器", title(a));
		// rows waits for exactly 3 rows. Row 1 then opens goods2, "家用油烟机".
		assertTrue(rows(a, 3).get(0).contains("不锈钢炒锅"));
		goods(tap(a, 1), "家用油烟机", "goods2");
	}

	@Test
	public void specialListShowsTheSpecialAndOpensTheGoods() {
		Activity a = open(new Intent().setClass(app(), SpecialListActivity.class).putExtra("special_id", "1")
				.putExtra("special_name", "特惠专区"));
		assertEquals("特惠专区", title(a));
		assertTrue(rows(a, 2).get(1).contains("特惠刀具套装"));
		goods(tap(a, 0), "特惠汤锅", "special1");
	}

	@Test
	public void nearbyListAsksAtTheDevicesPlaceAndOpensTheShop() {
		// The nearby list asks at the device's place, so a location must exist before the screen
		// opens.
		Screens.locate(121.47, 31.23);
		Activity a = open(new Intent().setClass(app(), NearbyListActivity.class).putExtra("cate_title", "附近商家"));
		assertEquals("附近商家", title(a));
		assertTrue(rows(a, 3).get(2).contains("老笨厨具维修中心"));
		shop(tap(a, 1), "2", "老笨厨具城东店", "建设路21号", "2.3km");
	}

	@Test
	public void merchantDetailsShowsTheShopAndItsGoods() {
		Activity a = open(new Intent().setClass(app(), MerchantDetailsActivity.class).putExtra("shop_id", "1")
				.putExtra("shop_img", HOST + "img/shop1.png").putExtra("shop_name", "老笨厨具旗舰店")
				.putExtra("shop_address", "幸福路8号").putExtra("is_open", "1").putExtra("long_me", "0.8km"));
		assertEquals("店铺详情", title(a));
		// Adapter position 0 is a header holding the shop's own details from the extras. The goods
		// rows come after it.
		String head = texts(list(a).getAdapter().getView(0, null, list(a)));
		assertTrue(head, head.contains("老笨厨具旗舰店") && head.contains("幸福路8号") && head.contains("0.8km"));
		assertTrue(rows(a, 2).get(1).contains("蒸锅三层"));
		goods(tap(a, 0), "不粘煎锅", "shopgoods1");
	}

	@Test
	public void searchListsTheFoundGoodsAfterTheButton() {
		Activity a = open(new Intent(app(), IndexSearchShopActivity.class));
		((EditText) a.findViewById(R.id.search_shop_edit)).setText("锅");
		// Typing alone sends nothing; 300 ms later the list is still empty, and only the button
		// starts the search.
		idle(300);
		assertEquals("nothing asked before the button", 0, count(list(a)));
		a.findViewById(R.id.search_shop_btn).performClick();
		assertTrue(rows(a, 2).get(1).contains("不粘煎锅"));
		goods(tap(a, 0), "不锈钢炒锅", "search1");
	}

	@Test
	public void integralShopListsTheGiftsAndWhetherTheyCanBeHad() {
		loggedIn();
		Activity a = open(new Intent(app(), IntegralShopActivity.class));
		List<String> rows = rows(a, 2);
		assertTrue(rows.get(0), rows.get(0).contains("厨房毛巾") && rows.get(0).contains("可兑换"));
		assertTrue(rows.get(1), rows.get(1).contains("陶瓷刀") && rows.get(1).contains("积分不足"));
	}

	@Test
	public void collectedGoodsOpenTheGoods() {
		loggedIn();
		Activity a = open(new Intent(app(), CollectListActivity.class));
		assertTrue(rows(a, 2).get(0).contains("家用油烟机"));
		goods(tap(a, 1), "蒸锅三层", "collect2");
	}

	@Test
	public void collectedShopsOpenTheShop() {
		loggedIn();
		Activity a = open(new Intent(app(), CollectShopListActivity.class));
		assertTrue(rows(a, 2).get(1).contains("老笨厨具城东店"));
		shop(tap(a, 0), "1", "老笨厨具旗舰店", "幸福路8号", "0.8km");
	}

	@Test
	public void footprintListsTheSeenGoods() {
		loggedIn();
		Activity a = open(new Intent(app(), MyFootprintActivity.class));
		assertTrue(rows(a, 2).get(1).contains("嵌入式燃气灶"));
		// The screen stores itself in a static field while open.
		assertEquals(a, MyFootprintActivity.myFootprintActivity);
	}

	@Test
	public void ordersOpenTheOrderPageUnderItsTitle() {
		loggedIn();
		// Status "0" lists 4 orders and status "5" lists 1. Tapping that one opens the order page
		// under the title "订单详情".
		assertTrue(rows(open(new Intent().setClass(app(), MyOrderActivity.class).putExtra("status", "0")), 4).get(1).contains("待发货"));
		Activity a = open(new Intent().setClass(app(), MyOrderActivity.class).putExtra("status", "5"));
		assertTrue(rows(a, 1).get(0).contains("待评价"));
		Intent order = tap(a, 0);
		assertEquals(OrderDetailsWebActivity.class, Screens.classOf(order));
		Activity page = Robolectric.buildActivity(OrderDetailsWebActivity.class, order).setup().get();
		assertEquals("订单详情", title(page));
		assertEquals(HOST + "page/order2", shadowOf((WebView) page.findViewById(R.id.activity_webview)).getLastLoadedUrl());
	}

	@Test
	public void messagesShowTextAndTimeAndAFailedLoadSaysWhy() {
		loggedIn();
		Activity a = open(new Intent(app(), MessageListActivity.class));
		String first = rows(a, 2).get(0);
		assertTrue(first, first.contains("您的订单已发货") && first.contains("2024-05-02 12:00"));
		ShopServer.data.remove("my_message");
		Activity failed = open(new Intent(app(), MessageListActivity.class));
		// With my_message removed, the load fails with toast "unknown key", and no rows are added.
		until(() -> "unknown key".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, count(list(failed)));
	}

	static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void loggedIn() {
		ShopApplication.UserPF.saveUserId("1");
		ShopApplication.UserPF.saveIsLogin(true);
	}

	static <T extends Activity> T open(Intent intent) {
		// The cast is unchecked, but the class comes from the intent itself, so it matches what
		// the intent builds.
		@SuppressWarnings("unchecked")
		Class<T> type = (Class<T>) Screens.classOf(intent);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.window_head_name)).getText().toString();
	}

	static ListView list(Activity a) {
		return Screens.views(a.getWindow().getDecorView(), ListView.class).get(0);
	}

	static int count(ListView list) {
		// Headers and footers are both subtracted, so only data rows count.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Waits for the list to hold n rows; the texts of each. */
	static List<String> rows(Activity a, int n) {
		ListView list = list(a);
		until(() -> count(list) == n);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			rows.add(texts(list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list)));
		}
		return rows;
	}

	/**
	 * Unlike the MaintainActivityTest helper, every TextView is included, hidden and empty ones
	 * too, each followed by '|'.
	 */
	static String texts(View root) {
		StringBuilder all = new StringBuilder();
		for (TextView text : Screens.views(root, TextView.class)) {
			all.append(text.getText()).append('|');
		}
		return all.toString();
	}

	/** Taps row i (headers not counted) and gives what it started. */
	static Intent tap(Activity a, int i) {
		ListView list = list(a);
		int position = list.getHeaderViewsCount() + i;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Title and name must both equal the goods name. Page and image share one name: "goods2" gives
	 * page/goods2 and img/goods2.png.
	 */
	static void goods(Intent intent, String name, String page) {
		assertEquals(GoodsDetailsWebActivity.class, Screens.classOf(intent));
		assertEquals(name, intent.getStringExtra("title"));
		assertEquals(name, intent.getStringExtra("name"));
		assertEquals(HOST + "page/" + page, intent.getStringExtra("message_url"));
		assertEquals(HOST + "img/" + page + ".png", intent.getStringExtra("img"));
	}

	/**
	 * The shop image URL is built from the shop id, so id "2" expects img/shop2.png.
	 */
	static void shop(Intent intent, String id, String name, String address, String distance) {
		assertEquals(MerchantDetailsActivity.class, Screens.classOf(intent));
		assertEquals(id, intent.getStringExtra("shop_id"));
		assertEquals(HOST + "img/shop" + id + ".png", intent.getStringExtra("shop_img"));
		assertEquals(name, intent.getStringExtra("shop_name"));
		assertEquals(address, intent.getStringExtra("shop_address"));
		assertEquals(distance, intent.getStringExtra("long_me"));
	}

	/** Runs the main looper, its clock going on, until done holds (10 s at most). */
	static void until(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			idle(50);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/**
	 * Advances the looper's clock by millis, then sleeps 5 ms of real time so server threads can
	 * reply.
	 */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
