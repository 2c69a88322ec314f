/*
 * Checks the services-by-category grid in CareActivity and CareFragment against thirteen test
 * services, eleven in category 1 and two in category 2. The tests wait with await, which idles the
 * main looper and then polls through ServerRule.await; they page with pullUp and switch category
 * by clicking rows of the left list. assertOpensService taps a grid cell and checks that the
 * started intent carries that service's fields and the "service" marker, while names reads labels
 * from either adapter's entity type. CareFragment.is_refresh is static, so services resets it
 * before each test.
 */
package com.obveria.laobencookers.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.obveria.laobencookers.Screens.footer;
import static com.obveria.laobencookers.Screens.pullUp;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.ServerRule;
import com.obveria.laobencookers.activity.GoodsDetailsWebActivity;
import com.obveria.laobencookers.entity.ServiceCateEntity;
import com.obveria.laobencookers.entity.care_gridview_entity;
import com.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.ShopServer;

/** The services by category: CareActivity (the screen) and CareFragment (the same list as a page). */
@RunWith(RobolectricTestRunner.class)
public class CareTest {
	@Rule
	public ServerRule server = new ServerRule();

	/** 11 services of category 1 (清洗保养) and 2 of category 2 (安装调试). */
	@Before
	public void services() {
		// Every field is derived from i, so row 13 is 服务13 with price "13", and assertOpensService
		// can rebuild the expected fields from the number alone.
		List<Object> rows = new ArrayList<>();
		for (int i = 1; i <= 13; i++) {
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("cate_id", i <= 11 ? "1" : "2");
			row.put("goods_name", "服务" + i);
			row.put("goods_img", "http://127.0.0.1/img/s" + i + ".png");
			row.put("price", "" + i);
			row.put("message_url", "http://127.0.0.1/page/s" + i);
			rows.add(row);
		}
		// Replaces the service list for this test.
		ShopServer.data.put("service_list", rows);
		CareFragment.is_refresh = 0; // static: a page of an earlier test may have left it set
	}

	@Test
	public void careActivity() {
		CareActivity activity = Robolectric.buildActivity(CareActivity.class).setup().get();
		ListView left = (ListView) activity.findViewById(R.id.left_listview);
		PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.fragment_care_listview);
		GridView grid = (GridView) activity.findViewById(R.id.fragment_care_gridview);
		// The first load is "全部" (all services), page 1.
		await(() -> grid.getCount() == 10 && left.getCount() == 4);
		assertEquals(Arrays.asList("全部", "清洗保养", "安装调试", "上门维修"), names(left));
		// Each cell shows its picture, name and price.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		View cell = grid.getChildAt(1);
		for (int id : new int[] { R.id.care_goods_img, R.id.care_goods_name, R.id.care_goods_price }) {
			assertTrue(cell.findViewById(id).getWidth() > 0);
		}
		assertEquals("服务2", ((TextView) cell.findViewById(R.id.care_goods_name)).getText().toString());
		assertEquals("￥2", ((TextView) cell.findViewById(R.id.care_goods_price)).getText().toString());
		// Pages hold 10 rows: the first pull-up adds the other 3 services (13 in all), and the
		// second finds none and sets the no-more footer.
		pullUp(pull);
		await(() -> grid.getCount() == 13);
		assertEquals("服务13", names(grid).get(12));
		pullUp(pull);
		await(() -> footer(pull).equals("没有更多数据了"));

		// Left row 2 is the second category: the grid is replaced by its two services, and paging
		// starts over, so the footer reads load-more again.
		left.getChildAt(2).performClick();
		await(() -> names(grid).equals(Arrays.asList("服务12", "服务13")));
		assertEquals("加载更多", footer(pull));
		// Position 1 within the second category is 服务13.
		assertOpensService(activity, grid, 1, "13");
	}

	@Test
	public void careFragment() {
		// The fragment is hosted in a plain FragmentActivity; commitNow attaches it at once, so
		// getView is not null on the next line.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		CareFragment fragment = new CareFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		ListView left = (ListView) fragment.getView().findViewById(R.id.left_listview);
		PullToRefreshListView pull = (PullToRefreshListView) fragment.getView().findViewById(R.id.fragment_care_listview);
		GridView grid = (GridView) fragment.getView().findViewById(R.id.fragment_care_gridview);
		// "全部" heads the list, but the first load is the server's first category.
		await(() -> grid.getCount() == 10 && left.getCount() == 4);
		assertEquals("全部", names(left).get(0));
		pullUp(pull);
		// The first category has 11 services, so the pull-up adds just one.
		await(() -> grid.getCount() == 11);
		assertEquals("服务11", names(grid).get(10));
		// A failed reload, then a category: the category's rows come.
		Object services = ShopServer.data.remove("service_list");
		// With the key removed the refresh fails and the server's message is toasted; the key is
		// restored so the next category load succeeds.
		pull.doPullRefreshing(true, 0);
		await(() -> "unknown key".equals(ShadowToast.getTextOfLatestToast()));
		ShopServer.data.put("service_list", services);

		left.getChildAt(2).performClick();
		await(() -> names(grid).equals(Arrays.asList("服务12", "服务13")));
		// Back on the all-services row: 10 rows, then a pull-up to all 13, so position 12 is 服务13.
		left.getChildAt(0).performClick();
		await(() -> grid.getCount() == 10);
		pullUp(pull);
		await(() -> grid.getCount() == 13);
		assertOpensService(host, grid, 12, "13");
	}

	private static void assertOpensService(Activity activity, GridView grid, int position, String n) {
		// Passes a null view, so this also checks that the click handling works without the cell
		// view.
		grid.performItemClick(null, position, position);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailsWebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("服务" + n, intent.getStringExtra("title"));
		assertEquals("服务" + n, intent.getStringExtra("name"));
		assertEquals("http://127.0.0.1/img/s" + n + ".png", intent.getStringExtra("img"));
		assertEquals("http://127.0.0.1/page/s" + n, intent.getStringExtra("message_url"));
		assertEquals("service", intent.getStringExtra("service"));
	}

	/**
	 * Items that are not ServiceCateEntity are cast to care_gridview_entity, so any other item
	 * type throws ClassCastException.
	 */
	private static List<String> names(AbsListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			names.add(item instanceof ServiceCateEntity ? ((ServiceCateEntity) item).getCat_name()
					: ((care_gridview_entity) item).getGoods_name());
		}
		return names;
	}

	private static void await(BooleanSupplier done) {
		// Idling first runs posted main-thread work, such as delivered answers, before the
		// condition is polled.
		ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
		ServerRule.await(done);
	}
}
