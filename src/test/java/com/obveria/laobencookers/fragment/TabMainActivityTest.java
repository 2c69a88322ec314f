/*
 * Builds TabMainActivity under Robolectric with ServerRule in place and checks the version dialog,
 * tab switching, the back key and tab_index intents. open() sets the activity up and runs the main
 * looper for 1500 ms through Screens.settle before any assert. close() tears the activity down
 * after each test, so every test must call open(). A test changes a server answer by putting a map
 * into ShopServer.data under the request's name before open().
 */
package com.obveria.laobencookers.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.indicator.view.indicator.Indicator;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.Screens;
import com.obveria.laobencookers.ServerRule;
import com.obveria.laobencookers.app.ShopApplication;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.ShopServer;

/** The tab screen: update dialog, the five tabs, double back to exit, tab_index intents. */
@RunWith(RobolectricTestRunner.class)
public class TabMainActivityTest {
	@Rule
	public ServerRule server = new ServerRule();
	private ActivityController<TabMainActivity> tabs;

	private TabMainActivity open() {
		tabs = Robolectric.buildActivity(TabMainActivity.class).setup();
		Screens.settle(1500);
		return tabs.get();
	}

	@After
	public void close() {
		tabs.pause().stop().destroy();
	}

	@Test
	public void newerServerVersionAsksToUpdate() {
		// Set before open(), so the version check made at start-up sees version 2.
		ShopServer.data.put("check_version", Collections.singletonMap("version", 2));
		TabMainActivity activity = open();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Confirm opens the download link in a browser but leaves the app running. Cancel finishes
		// it.
		dialog.findViewById(R.id.update_dialog_confirm).performClick();
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://download.example/app", browser.getDataString());
		assertFalse(activity.isFinishing());
		dialog.findViewById(R.id.update_dialog_cancel).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sameServerVersionAsksNothing() {
		open();
		// With the default version answer, no dialog was ever shown.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void eachTabShowsItsPageAndTheCartReloadsWhenShown() {
		TabMainActivity activity = open();
		Indicator indicator = (Indicator) activity.findViewById(R.id.tabmain_indicator);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.tabmain_viewPager);
		Fragment[] pages = { IndexFragment.getInstance(), ClassifyFragment.getInstance(), FeedOutFragment.getInstance(),
				CartFragment.getInstance(), MeFragment.getInstance() };
		String[] names = { "首页", "商城", "交流社区", "购物车", "我的" };
		// Tabs are visited as 1, 2, 3, 4 and then 0, so the home page is also checked after it has
		// been left.
		for (int i : new int[] { 1, 2, 3, 4, 0 }) {
			View tab = indicator.getChildAt(i);
			assertEquals(names[i], ((TextView) tab).getText().toString());
			tab.performClick();
			Screens.settle(300);
			assertEquals(i, pager.getCurrentItem());
			assertTrue(tab.isSelected());
			for (int p = 0; p < pages.length; p++) {
				// Exactly the page of tab i must be added and shown. On tab 3, for example, only
				// pages[3] is true.
				assertEquals("page " + p + " on tab " + i, p == i, pages[p].isAdded() && pages[p].getView().isShown());
			}
		}
		WebView cart = Screens.views(pages[3].getView(), WebView.class).get(0);
		// Before any user is saved, the cart loads with u_id=0.
		assertTrue(shadowOf(cart).getLastLoadedUrl().endsWith("u_id=0"));
		ShopApplication.UserPF.saveUserId("1");
		// Clicking tab 3 again while it is current reloads the cart with the new user id 1.
		indicator.getChildAt(3).performClick();
		assertTrue(shadowOf(cart).getLastLoadedUrl().endsWith("u_id=1"));
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
		TabMainActivity activity = open();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.dispatchKeyEvent(back);
		assertEquals("再按一次,退出程序", ShadowToast.getTextOfLatestToast());
		// Uses the real clock. After 2.1 s, the first press no longer counts, so the next press
		// only shows the toast again and the third one exits.
		Thread.sleep(2100);
		ShadowToast.reset();
		activity.dispatchKeyEvent(back);
		assertFalse(activity.isFinishing());
		assertEquals("再按一次,退出程序", ShadowToast.getTextOfLatestToast());
		activity.dispatchKeyEvent(back);
		assertTrue(activity.isFinishing());
		// Leaving clears the static is_acivity_open to "".
		assertEquals("", TabMainActivity.is_acivity_open);
	}

	@Test
	public void tabIndexIntentSelectsThePage() {
		open();
		ViewPager pager = (ViewPager) tabs.get().findViewById(R.id.tabmain_viewPager);
		String[] asked = { "2", "9", "1", null, "0" };
		// "2" gives 2. "9" leaves page 2. "1" gives 1. null leaves page 1. "0" gives 0.
		int[] shown = { 2, 2, 1, 1, 0 };
		for (int i = 0; i < asked.length; i++) {
			tabs.newIntent(new Intent().putExtra("tab_index", asked[i]));
			assertEquals("tab_index " + asked[i], shown[i], pager.getCurrentItem());
		}
	}
}
