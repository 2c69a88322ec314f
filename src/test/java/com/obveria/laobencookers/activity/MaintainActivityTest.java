/*
 * Tests the repair request screen and the repair orders list against the test server. Submitting
 * checks login, machine, description and address in that order, one toast each. A default address
 * fetched once is kept for later screens. The class also holds the static helpers that ChooseTest
 * and FeedTest import. These helpers poll the main looper with a deadline, read pull lists with
 * the footer excluded, rebuild rows and tap them, and answer a started picker back to its caller.
 */
package com.obveria.laobencookers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.Screens;
import com.obveria.laobencookers.ServerRule;
import com.obveria.laobencookers.app.ShopApplication;
import com.pullrefresh.ui.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ShopServer;

/** The repair request (MaintainActivity with its machine and address pickers) and the repair orders list. */
@RunWith(RobolectricTestRunner.class)
public class MaintainActivityTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void checksRunInOrderThenTheRequestIsSent() {
		// With no default address on the server, the address add marker is hidden once the lookup
		// ends.
		ShopServer.data.remove("my_address_is");
		MaintainActivity a = Robolectric.buildActivity(MaintainActivity.class).setup().get();
		until(() -> a.findViewById(R.id.add).getVisibility() == View.INVISIBLE);
		TextView submit = a.findViewById(R.id.window_head_right_textview);
		assertEquals("提交", submit.getText().toString());
		// Each tap fixes one missing input and shows the next check's toast, which proves the
		// order: login, then machine, then description, then address.
		submit.performClick();
		assertEquals("请登录后提交", ShadowToast.getTextOfLatestToast());
		ShopApplication.UserPF.saveUserId("1");
		submit.performClick();
		assertEquals("请选择设备类型", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.choose_machine_linlayout).performClick();
		pick(a, ChooseMachineAcyivity.class, 1);
		assertEquals("燃气灶", text(a, R.id.choose_name_txtview));
		submit.performClick();
		assertEquals("请输入故障描述", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.input_describe_editext)).setText("打不着火");
		submit.performClick();
		assertEquals("请选择维修地点", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.maintain_address_linlayout).performClick();
		// Picking address row 1 fills the address and name and shows the marker again.
		pick(a, AddressListActivity.class, 1);
		assertEquals("北京市西城区和平路3号", text(a, R.id.address_text));
		assertEquals("李四", text(a, R.id.name));
		assertEquals(View.VISIBLE, a.findViewById(R.id.add).getVisibility());
		submit.performClick();
		until(a::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theDefaultAddressIsFetchedThenKept() {
		ShopApplication.UserPF.saveUserId("1");
		MaintainActivity a = Robolectric.buildActivity(MaintainActivity.class).setup().get();
		until(() -> text(a, R.id.address_text).equals("北京市东城区幸福路8号"));
		assertEquals("张三", text(a, R.id.name));
		assertEquals("13800000000", text(a, R.id.phone));
		assertEquals(View.VISIBLE, a.findViewById(R.id.add).getVisibility());
		// The second screen shows the same address even though the server no longer has one, so
		// the first fetch was stored and reused.
		ShopServer.data.remove("my_address_is");
		MaintainActivity again = Robolectric.buildActivity(MaintainActivity.class).setup().get();
		assertEquals("北京市东城区幸福路8号", text(again, R.id.address_text));
		assertEquals("张三", text(again, R.id.name));
	}

	@Test
	public void repairOrdersListTheUsersOrdersInOneLoad() {
		ShopApplication.UserPF.saveUserId("1");
		MyWeiXiuOrder a = Robolectric.buildActivity(MyWeiXiuOrder.class).setup().get();
		PullToRefreshListView pull = a.findViewById(R.id.list_refresh_listview);
		ListView list = pull.getRefreshableView();
		// Two orders load in one go. Each row reads machine, time and status in that order.
		until(() -> rows(list) == 2);
		assertEquals(Arrays.asList("油烟机", "2024-05-01 09:30", "待上门"), texts(list, 0));
		assertEquals(Arrays.asList("燃气灶", "2024-04-12 16:00", "已完成"), texts(list, 1));
		// A fling to the end shows the no-more footer and asks for nothing new.
		scrollToEnd(pull);
		assertTrue(footer(list).contains("没有更多数据了"));
		assertEquals(2, rows(list));
		tap(list, 1);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderDetailsWebActivity.class, Screens.classOf(open));
		// Tapping a row opens the order's own page URL under the title "订单详情".
		assertEquals("http://127.0.0.1:18080/page/wxorder2", open.getStringExtra("message_url"));
		assertEquals("订单详情", open.getStringExtra("title"));
	}

	/** Opens the picker the caller started, taps its row and hands its answer back as the caller receives it. */
	static void pick(Activity caller, Class<? extends Activity> picker, int row) {
		Intent start = shadowOf(caller).getNextStartedActivity();
		assertEquals(picker, Screens.classOf(start));
		Activity p = Robolectric.buildActivity(picker, start).setup().get();
		ListView list = Screens.views(p.getWindow().getDecorView(), PullToRefreshListView.class).get(0).getRefreshableView();
		until(() -> rows(list) > row);
		tap(list, row);
		assertTrue(p.isFinishing());
		shadowOf(caller).receiveResult(start, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
	}

	/**
	 * Uses real time, not the looper's clock: each pass advances the main looper 20 ms and sleeps
	 * 5 ms so server threads can reply. It gives up after 10 s and fails with "timed out".
	 */
	static void until(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Rows of a pull list, its load-more line left out. */
	static int rows(ListView list) {
		// Zero while no adapter is set. Otherwise footer views are subtracted, so the load-more
		// line is not counted.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/**
	 * Builds a new view for the position with no view to recycle. Its texts reflect the adapter's
	 * data, whether or not the row is on screen.
	 */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static void tap(ListView list, int position) {
		// Passes the adapter's item id so listeners that read the id see the real value.
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
	}

	static List<String> texts(ListView list, int position) {
		return texts(row(list, position));
	}

	/**
	 * Only visible TextViews with non-empty text count, so hidden placeholders do not break list
	 * equality.
	 */
	static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		for (TextView t : Screens.views(root, TextView.class)) {
			if (t.getVisibility() == View.VISIBLE && t.getText().length() > 0) {
				texts.add(t.getText().toString());
			}
		}
		return texts;
	}

	/** The user flings the list to its end. */
	static void scrollToEnd(PullToRefreshListView pull) {
		ListView list = pull.getRefreshableView();
		// The count includes the footer, so count - 2 is the last data row. Selecting it scrolls
		// the footer into view.
		list.setSelection(list.getCount() - 2);
		until(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		// The pull list checks for another page only when scrolling goes idle, so the idle state
		// is sent by hand. The wait then lets any loading text change.
		pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		until(() -> !footer(list).contains("正在加载..."));
	}

	/** The text of the list's load-more line. */
	static List<String> footer(ListView list) {
		// The last adapter position is the footer line.
		return texts(row(list, list.getCount() - 1));
	}
}
