/*
 * Checks the machine picker and the friend-board picker against the test server. Each picker loads
 * its rows once, and scrolling to the end shows the no-more line without adding any. Then the test
 * deletes the picker's data key on the server and forces a refresh. That refresh fails with a
 * toast, and the rows already shown stay in place. Waiting, row counting and reading the texts all
 * use the static helpers in MaintainActivityTest.
 */
package com.obveria.laobencookers.activity;

import static com.obveria.laobencookers.activity.MaintainActivityTest.footer;
import static com.obveria.laobencookers.activity.MaintainActivityTest.rows;
import static com.obveria.laobencookers.activity.MaintainActivityTest.scrollToEnd;
import static com.obveria.laobencookers.activity.MaintainActivityTest.texts;
import static com.obveria.laobencookers.activity.MaintainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.obveria.laobencookers.Screens;
import com.obveria.laobencookers.ServerRule;
import com.pullrefresh.ui.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** The machine and board pickers: the server's rows in one load; a failed load keeps them. Their taps: MaintainActivityTest, FeedTest. */
@RunWith(RobolectricTestRunner.class)
public class ChooseTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void pickersListTheServerRowsAndKeepThemWhenALoadFails() {
		// Each name is the first visible text of its row, in server order. The key names the
		// ShopShopServer.data entry deleted later.
		check(ChooseMachineAcyivity.class, "weixiu_cate", "油烟机", "燃气灶", "消毒柜");
		check(ChooseFriendsCateActivity.class, "friend_cate", "厨艺交流", "晒厨房", "求助问答");
	}

	/**
	 * Runs one picker through load, end of list and failed refresh, with a fresh activity built
	 * per call.
	 */
	private static void check(Class<? extends Activity> picker, String key, String... names) {
		Activity a = Robolectric.buildActivity(picker).setup().get();
		PullToRefreshListView pull = Screens.views(a.getWindow().getDecorView(), PullToRefreshListView.class).get(0);
		ListView list = pull.getRefreshableView();
		// The server answers on another thread, so the test advances the looper until the adapter
		// holds exactly names.length rows, footer excluded.
		until(() -> rows(list) == names.length);
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], texts(list, i).get(0));
		}
		// Reaching the end must not load a second page: the footer says no more and the row count
		// is unchanged.
		scrollToEnd(pull);
		assertTrue(footer(list).contains("没有更多数据了"));
		assertEquals(names.length, rows(list));
		// With the key gone, the next request fails. The toast count is read first so the wait
		// below sees only the new toast.
		ShopServer.data.remove(key);
		int shown = ShadowToast.shownToastCount();
		pull.doPullRefreshing(true, 0);
		until(() -> ShadowToast.shownToastCount() > shown);
		assertEquals("unknown key", ShadowToast.getTextOfLatestToast());
		// The failed refresh keeps the rows from the earlier load rather than clearing them.
		assertEquals(names.length, rows(list));
	}
}
