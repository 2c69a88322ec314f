/*
 * Drives the home tab of TabMainActivity under Robolectric and checks what the page shows and
 * which Intent each tap starts. Every test calls open() first, which builds the activity, keeps
 * the IndexFragment singleton's view in page and waits for the category grid to fill. close()
 * tears the activity down after each test. Waiting goes through until, which runs the main looper
 * in steps. Started screens are popped one at a time from the activity's shadow by next().
 */
package com.obveria.laobencookers.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.Screens;
import com.obveria.laobencookers.ServerRule;
import com.obveria.laobencookers.activity.CaptureActivity;
import com.obveria.laobencookers.activity.IndexSearchShopActivity;
import com.obveria.laobencookers.activity.IntegralShopActivity;
import com.obveria.laobencookers.activity.LoginActivity;
import com.obveria.laobencookers.activity.MaintainActivity;
import com.obveria.laobencookers.activity.MerchantDetailsActivity;
import com.obveria.laobencookers.activity.NearbyListActivity;
import com.obveria.laobencookers.activity.ProductListActivity;
import com.obveria.laobencookers.activity.SpecialListActivity;
import com.obveria.laobencookers.activity.WebViewActivity;
import com.obveria.laobencookers.app.ShopApplication;
import com.pullrefresh.ui.PullToRefreshListView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import java.util.function.BooleanSupplier;

/** The home page: the server's data, its categories, specials, banner and shops. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {
	/**
	 * JUnit makes a new instance of the class for each test method, so each test gets its own
	 * rule.
	 */
	@Rule
	public ServerRule server = new ServerRule();
	private ActivityController<TabMainActivity> tabs;
	private View page;

	/**
	 * page is taken from the singleton, so getInstance() must return the fragment TabMainActivity
	 * added. Waiting for the eight tiles means the category answer is in before any test taps.
	 */
	private void open() {
		tabs = Robolectric.buildActivity(TabMainActivity.class).setup();
		page = IndexFragment.getInstance().getView();
		until(() -> grid().getCount() == 8);
	}

	@After
	public void close() {
		// Needs tabs, so each test must have called open().
		tabs.pause().stop().destroy();
	}

	private GridView grid() {
		return (GridView) page.findViewById(R.id.index_type_gridview);
	}

	/** Runs the main looper, delayed messages included, until done holds (10 s at most). */
	private static void until(BooleanSupplier done) {
		// done is checked before each step, so a condition that already holds costs no time. 100
		// rounds of 100 ms give the 10 s cap, and the assert below then fails with "timed out".
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Screens.settle(100);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	private Intent next() {
		// Each call consumes the oldest Intent still queued and gives null when none is left. The
		// tests use that null to prove a tap opened nothing.
		return shadowOf(tabs.get()).getNextStartedActivity();
	}

	private void assertOpens(Class<?> screen, Intent intent) {
		// Compares class names, so the Intent must name an explicit component.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void homeShowsTheServersDataAndEachTileOpensItsScreen() {
		// Runs before open(), so the page is built with this location already set.
		Screens.locate(121.47, 31.23);
		open();
		GridView shops = (GridView) page.findViewById(R.id.index_suggestGoods_gridview);
		until(() -> shops.getCount() == 3);
		assertEquals("老笨厨具城东店", ((TextView) shops.getAdapter().getView(1, null, shops)
				.findViewById(R.id.item_re_shop_name_txtview)).getText().toString());
		// Position 1 is the second shop, whose name is checked above. Its shop_id "2", address and
		// distance "2.3km" must come from that same row.
		shops.performItemClick(null, 1, 1);
		Intent shop = next();
		assertOpens(MerchantDetailsActivity.class, shop);
		assertEquals("2", shop.getStringExtra("shop_id"));
		assertEquals("建设路21号", shop.getStringExtra("shop_address"));
		assertEquals("2.3km", shop.getStringExtra("long_me"));

		// Tile i opens special_id i + 1 with names[i]. For example i = 0 gives "1" and "特惠专区", and
		// i = 5 gives "6" and "会员专享".
		int[] tiles = { R.id.special_item_1, R.id.special_item_2, R.id.special_item_3, R.id.special_two_item_1,
				R.id.special_two_item_2, R.id.special_two_item_3 };
		String[] names = { "特惠专区", "新品上市", "爆款推荐", "整套厨具", "清洁用品", "会员专享" };
		for (int i = 0; i < tiles.length; i++) {
			page.findViewById(tiles[i]).performClick();
			Intent special = next();
			assertOpens(SpecialListActivity.class, special);
			assertEquals(String.valueOf(i + 1), special.getStringExtra("special_id"));
			assertEquals(names[i], special.getStringExtra("special_name"));
		}

		SliderLayout banner = (SliderLayout) page.findViewById(R.id.index_slider_img);
		// getRealCount gives the number of banners behind the infinite adapter of the first
		// ViewPagerEx in the slider.
		assertEquals(2, ((InfinitePagerAdapter) Screens.views(banner, ViewPagerEx.class).get(0).getAdapter()).getRealCount());
		// position is zero-based while the URL is one-based, so shown = 0 expects ".../banner1".
		int shown = banner.getCurrentSlider().getBundle().getInt("position");
		// Taps every view in the current slide that has a click listener, so the test need not
		// know which one carries it. Only the first Intent started is checked.
		for (View v : Screens.views(banner.getCurrentSlider().getView(), View.class)) {
			if (v.hasOnClickListeners()) {
				v.performClick();
			}
		}
		Intent web = next();
		assertOpens(WebViewActivity.class, web);
		assertEquals("http://127.0.0.1:18080/page/banner" + (shown + 1), web.getStringExtra("URL"));

		// The shop list's header and its load-more line open no shop.
		ListView list = Screens.views(page, PullToRefreshListView.class).get(0).getRefreshableView();
		// Position 0 is the header and count - 1 is the footer. Each is tapped with an id equal to
		// its position.
		for (int position : new int[] { 0, list.getCount() - 1 }) {
			list.performItemClick(null, position, position);
			assertNull(next());
		}

		// The head's left image opens the scanner and its right image opens the search.
		page.findViewById(R.id.window_head_left_image).performClick();
		assertOpens(CaptureActivity.class, next());
		page.findViewById(R.id.window_head_right_image_one).performClick();
		assertOpens(IndexSearchShopActivity.class, next());
	}

	@Test
	public void eachCategoryOpensItsScreenAndSignNeedsALogin() {
		open();
		GridView grid = grid();
		// Index = grid position. A null entry means the tile dials instead of opening a screen.
		// Positions 3 and 4 go to LoginActivity because no user is logged in yet.
		Class<?>[] screens = { NearbyListActivity.class, MaintainActivity.class, null, LoginActivity.class,
				LoginActivity.class, CareActivity.class, ProductListActivity.class, ProductListActivity.class };
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(null, i, i);
			Intent intent = next();
			if (screens[i] == null) {
				assertEquals(Intent.ACTION_DIAL, intent.getAction());
				assertEquals("tel:400-000-0000", intent.getDataString());
			} else {
				assertOpens(screens[i], intent);
			}
		}
		// The login prompt is still the latest toast after the later tiles, which show none of
		// their own.
		assertEquals("请登录后操作", ShadowToast.getTextOfLatestToast());

		grid.performItemClick(null, 0, 0);
		assertEquals("附近商家", next().getStringExtra("cate_title"));
		grid.performItemClick(null, 6, 6);
		Intent products = next();
		// Position 6 carries cate_id "7", one more than its position.
		assertEquals("7", products.getStringExtra("cate_id"));
		assertEquals("2", products.getStringExtra("cate_type"));
		assertEquals("厨房电器", products.getStringExtra("cate_title"));

		// Saved straight into the prefs without reopening, so the taps below see a logged-in user.
		ShopApplication.UserPF.saveUserId("1");
		ShopApplication.UserPF.saveIsLogin(true);
		grid.performItemClick(null, 3, 3);
		Intent integral = next();
		assertOpens(IntegralShopActivity.class, integral);
		assertEquals("积分商城", integral.getStringExtra("cate_title"));
		grid.performItemClick(null, 4, 4);
		// Signing in waits for the server's success toast and then must start no screen.
		ServerRule.await(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(next());
	}

	@Test
	public void aFailedLocationEndsTheRefreshAndTheLoadMore() {
		Screens.noLocation();
		open();
		PullToRefreshListView pull = Screens.views(page, PullToRefreshListView.class).get(0);
		until(() -> pull.getChildAt(0).getVisibility() == View.GONE); // the refresh line
		// With the location failing, the pull-up ends and the footer goes back to its idle text.
		Screens.pullUp(pull);
		assertEquals("加载更多", Screens.footer(pull));
	}

	@Test
	public void theDistrictMenuSavesTheChosenDistrictAndReloads() {
		open();
		// { father, son (-1: a father without sons), the district saved }
		for (int[] pick : new int[][] { { 1, 2, 12 }, { 2, -1, 2 } }) {
			// Tapping the head name opens the district menu, which is read back as the
			// application's latest popup.
			page.findViewById(R.id.window_head_name).performClick();
			PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(menu.isShowing());
			List<ListView> lists = Screens.views(menu.getContentView(), ListView.class);
			// Waits for three fathers to load before picking one.
			until(() -> lists.get(0).getCount() == 3);
			lists.get(0).performItemClick(null, pick[0], pick[0]);
			// {1, 2, 12} taps father 1, then son 2, and saves 12. {2, -1, 2} taps father 2, which
			// has no sons, and saves 2 at once.
			if (pick[1] >= 0) {
				assertEquals(3, lists.get(1).getCount());
				lists.get(1).performItemClick(null, pick[1], pick[1]);
			}
			// Either path must close the menu once the district is chosen.
			assertFalse(menu.isShowing());
			assertEquals(String.valueOf(pick[2]), ShopApplication.UserPF.readChoiceLocationId());
		}
	}
}
