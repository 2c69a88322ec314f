/*
 * Drives the service order screens under Robolectric against the local test server, whose data map
 * each test edits before it opens a screen. The first test grows the stored service orders to
 * twelve rows, pages through them, switches state tabs, and checks that a response for the state
 * left behind cannot change the state on screen. The second follows an order from the detail
 * screen through an address pick and submission to the success screen and on to the orders list.
 * The third removes the default address and checks the prompt shown in its place.
 */
package com.obveria.laobencookers.activity;

import static com.obveria.laobencookers.activity.MaintainActivityTest.pick;
import static com.obveria.laobencookers.activity.MaintainActivityTest.footer;
import static com.obveria.laobencookers.activity.MaintainActivityTest.rows;
import static com.obveria.laobencookers.activity.MaintainActivityTest.scrollToEnd;
import static com.obveria.laobencookers.activity.MaintainActivityTest.tap;
import static com.obveria.laobencookers.activity.MaintainActivityTest.text;
import static com.obveria.laobencookers.activity.MaintainActivityTest.texts;
import static com.obveria.laobencookers.activity.MaintainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.Screens;
import com.obveria.laobencookers.ServerRule;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.pullrefresh.ui.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/** The service orders list with its two states, and the service order screen. */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderTest {
	/**
	 * JUnit applies this rule around each test method; the tests edit ShopServer.data directly and
	 * see the result through the screens.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	@SuppressWarnings("unchecked")
	public void eachStateLoadsItsOwnOrdersPageByPage() {
		// Saved before the screen is built, so the screen's first request already carries user id
		// 1.
		ShopApplication.UserPF.saveUserId("1");
		List<Object> orders = (List<Object>) ShopServer.data.get("service_order");
		// Eleven copies of the first order, each a new LinkedHashMap so the stored order is
		// untouched, give this state 12 rows: a first page of 10 and a second page of 2, as the
		// asserts below expect.
		for (int i = 2; i <= 12; i++) {
			Map<String, Object> order = new LinkedHashMap<String, Object>((Map<String, Object>) orders.get(0));
			order.put("goods_name", "服务" + i);
			orders.add(order);
		}
		MyServiceOrderActivity a = Robolectric.buildActivity(MyServiceOrderActivity.class).setup().get();
		View root = a.getWindow().getDecorView();
		PullToRefreshListView pull = Screens.views(root, PullToRefreshListView.class).get(0);
		ListView list = pull.getRefreshableView();
		List<RadioButton> tabs = Screens.views(root, RadioButton.class);
		// The tabs stay disabled while a load runs, so an enabled second tab together with 10 rows
		// marks the first page as fully handled.
		until(() -> rows(list) == 10 && tabs.get(1).isEnabled());
		Screens.settle(500);
		assertEquals(10, rows(list));
		assertEquals(Arrays.asList("油烟机深度清洗", "2024-05-03 09:00", "待服务"), texts(list, 0));
		// The first scroll to the end loads the 2-row second page (12 in all); the second finds
		// nothing more, keeps 12 rows and puts the no-more text in the footer.
		scrollToEnd(pull);
		assertEquals(12, rows(list));
		assertEquals("服务12", texts(list, 11).get(0));
		scrollToEnd(pull);
		assertEquals(12, rows(list));
		assertTrue(footer(list).contains("没有更多数据了"));

		// The first state's response handler is taken before switching, so an answer can be
		// delivered to it after the other state is on screen.
		HttpResponseHandler unfinished = ReflectionHelpers.getField(a, "postdate");
		tabs.get(1).performClick();
		// Both tabs are disabled right after the click and stay so until the new state's load has
		// been handled.
		assertFalse(tabs.get(0).isEnabled() || tabs.get(1).isEnabled());
		until(() -> rows(list) == 1 && tabs.get(0).isEnabled());
		// A late answer for the state left behind leaves the shown state's orders alone.
		unfinished.onResponeseSucess(200, new BaseJsonEntity("200", "", "[{\"goods_name\":\"服务13\"}]"));
		assertEquals(Arrays.asList("燃气灶清洗", "2024-04-18 14:00", "已完成"), texts(list, 0));
		assertEquals(1, rows(list));
		// Tapping the single row starts the order details web screen with that order's page url
		// and a fixed title.
		tap(list, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderDetailsWebActivity.class, Screens.classOf(open));
		assertEquals("http://127.0.0.1:18080/page/sorder2", open.getStringExtra("message_url"));
		assertEquals("订单详情", open.getStringExtra("title"));

		// Without the key the server answers with an error; the failed load shows its message as a
		// toast, re-enables the tabs and keeps the previous single row instead of clearing the
		// list.
		ShopServer.data.remove("service_order");
		tabs.get(0).performClick();
		until(() -> tabs.get(1).isEnabled());
		assertEquals("unknown key", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows(list));
	}

	@Test
	public void anOrderGoesToTheChosenAddressThenToTheSuccessScreen() {
		ShopApplication.UserPF.saveUserId("1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CareGoodsOrderDetailActivity.class)
				.putExtra("goods_id", "1").putExtra("user_id", "1");
		CareGoodsOrderDetailActivity a = Robolectric.buildActivity(CareGoodsOrderDetailActivity.class, intent).setup().get();
		until(() -> text(a, R.id.address_text).equals("北京市东城区幸福路8号"));
		assertEquals("张三", text(a, R.id.name));
		a.findViewById(R.id.address).performClick();
		// pick drives the address list started by the click and chooses entry 1, whose address and
		// phone then replace the default ones on the detail screen.
		pick(a, AddressListActivity.class, 1);
		assertEquals("北京市西城区和平路3号", text(a, R.id.address_text));
		assertEquals("13900000000", text(a, R.id.phone));
		a.findViewById(R.id.submit_order).performClick();
		// The screen finishes only after the submit answer arrives, so this wait comes before the
		// started intent is read.
		until(a::isFinishing);
		Intent ok = shadowOf(a).getNextStartedActivity();
		assertEquals(ServiceOrderOKActivity.class, Screens.classOf(ok));
		// The success screen is built from the captured intent, so it receives exactly the extras
		// the detail screen sent.
		ServiceOrderOKActivity done = Robolectric.buildActivity(ServiceOrderOKActivity.class, ok).setup().get();
		done.findViewById(R.id.takeout_bill_btn).performClick();
		Intent orders = shadowOf(done).getNextStartedActivity();
		assertEquals(MyServiceOrderActivity.class, Screens.classOf(orders));
		assertTrue(done.isFinishing());
		Activity mine = Robolectric.buildActivity(MyServiceOrderActivity.class, orders).setup().get();
		assertEquals("我的服务订单", text(mine, R.id.window_head_name));
		ImageView back = (ImageView) mine.findViewById(R.id.window_head_left_image);
		// Checks that the back image comes from the head_return_btn resource, not just that some
		// drawable is set.
		assertEquals(R.drawable.head_return_btn, shadowOf(back.getDrawable()).getCreatedFromResId());
		back.performClick();
		assertTrue(mine.isFinishing());
	}

	@Test
	public void withoutADefaultAddressTheScreenAsksForOne() {
		// With the default-address entry removed, the screen hides the add view and shows the
		// add-address prompt; the wait is on that visibility change because it marks the answer
		// handled.
		ShopServer.data.remove("my_address_is");
		CareGoodsOrderDetailActivity a = Robolectric.buildActivity(CareGoodsOrderDetailActivity.class).setup().get();
		until(() -> a.findViewById(R.id.add).getVisibility() == View.INVISIBLE);
		assertEquals("添加默认收货地址", text(a, R.id.address_text));
	}
}
