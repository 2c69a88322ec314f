/*
 * Drives the city-wide activity list, its details screen and its city picker against the test
 * server. A faked device location is required before any request is sent. The first test loads a
 * first page of 10 rows and a second page after a pull-up, and opens a row's details. It checks
 * that returning from details reloads from page 1, and that choosing a city reloads only that
 * city's rows. The second test holds the location back and shows that nothing is asked for. The
 * third test opens the details screen directly and reads its share text.
 */
package com.obveria.laobencookers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.obveria.laobencookers.Screens.pullUp;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.Screens;
import com.obveria.laobencookers.ServerRule;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.entity.CityWideListEntity;
import com.pullrefresh.ui.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.ShopServer;

/** The city-wide activities near the device: paging, the details, the city choice. */
@RunWith(RobolectricTestRunner.class)
public class CityWideActivityTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void pagesOpensDetailsAndReloadsForTheChosenCity() {
		// Twelve rows build two pages, 10 then 2. Rows 1 to 11 are in city "1" and row 12 alone is
		// in city "2", so after city 2 is chosen only "活动12" should remain.
		List<Object> rows = new ArrayList<>();
		for (int i = 1; i <= 12; i++) {
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("id", "" + i);
			row.put("city_id", i < 12 ? "1" : "2");
			row.put("title", "活动" + i);
			row.put("img_url", "http://127.0.0.1/img/a" + i + ".png");
			row.put("share_url", "http://127.0.0.1/page/a" + i);
			row.put("long_me", i + "km");
			rows.add(row);
		}
		ShopServer.data.put("activity_list", rows);
		// The list waits for a location, so one must be set before the activity starts.
		Screens.locate(121.47, 31.23);
		CityWideActivity activity = Robolectric.buildActivity(CityWideActivity.class).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.city_wide_PullToRefreshListView);
		ListView list = pull.getRefreshableView();
		// Only the first 10 rows arrive at first, which shows the list is paged.
		await(() -> titles(list).size() == 10);
		assertEquals("同城活动", ((TextView) activity.findViewById(R.id.window_head_name)).getText().toString());
		pullUp(pull);
		await(() -> titles(list).size() == 12);

		// Position 10 is the eleventh row, which holds id "11". The request code 200 and the four
		// extras come from that row's data.
		list.performItemClick(null, 10, 10);
		ShadowActivity.IntentForResult details = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(CityWideDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
		assertEquals(200, details.requestCode);
		assertEquals("11", details.intent.getStringExtra("id"));
		assertEquals("http://127.0.0.1/img/a11.png", details.intent.getStringExtra("url"));
		assertEquals("http://127.0.0.1/page/a11", details.intent.getStringExtra("share_url"));
		assertEquals("11km", details.intent.getStringExtra("distance"));
		// Back from the details: the list again from page 1.
		shadowOf(activity).receiveResult(details.intent, Activity.RESULT_CANCELED, null);
		// Waiting for 10 again shows the 12 rows were replaced, not appended to.
		await(() -> titles(list).size() == 10);

		TextView city = (TextView) activity.findViewById(R.id.window_head_left_text);
		// The city button must be laid out and visible, not only present in the tree.
		assertTrue(city.isShown() && city.getWidth() > 0);
		assertEquals("选择城市", city.getText().toString());
		city.performClick();
		ShadowActivity.IntentForResult choose = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(201, choose.requestCode);
		// The picker is built from the very intent the list started, so it sees the same extras.
		IndexSelectCity select = (IndexSelectCity) Robolectric.buildActivity(Screens.classOf(choose.intent), choose.intent).setup().get();
		ListView cities = ((PullToRefreshListView) select.findViewById(R.id.list_refresh_listview)).getRefreshableView();
		// Tapping position 1 picks "上海". The saved city id "2" matches the city_id of row 12
		// above.
		await(() -> cities.getCount() == 4); // three cities and the load-more line
		assertEquals("上海", cities.getItemAtPosition(1));
		cities.performItemClick(null, 1, 1);
		assertEquals("2", ShopApplication.UserPF.readCity_id());
		assertTrue(select.isFinishing());
		// The picker's own result code and data go back to the list, just as the framework would
		// deliver them.
		shadowOf(activity).receiveResult(choose.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		await(() -> titles(list).equals(Arrays.asList("活动12")));
	}

	/** Waiting for a location nothing is asked: the list stays empty under the loading title; a failed lookup ends the refresh. */
	@Test
	public void noLocationNoRequest() {
		CityWideActivity activity = Robolectric.buildActivity(CityWideActivity.class).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.city_wide_PullToRefreshListView);
		// A second passes with no location, and still nothing is loaded.
		Screens.settle(1000);
		assertEquals(0, titles(pull.getRefreshableView()).size());
		assertEquals("加载中...", ((TextView) activity.findViewById(R.id.window_head_name)).getText().toString());
		// The next location lookup now fails. Pulling to refresh then stops the spinner and sets
		// the title without sending any request.
		Screens.noLocation();
		pull.doPullRefreshing(true, 0);
		Screens.settle(300);
		assertEquals("同城活动", ((TextView) activity.findViewById(R.id.window_head_name)).getText().toString());
		assertEquals(View.GONE, pull.getChildAt(0).getVisibility()); // the refresh line
		assertEquals(0, ShopServer.asked.size());
	}

	@Test
	public void detailsShowTheOpenedActivityAndShareIt() {
		Activity a = Robolectric.buildActivity(CityWideDetailsActivity.class, new Intent().putExtra("id", "2")
				.putExtra("share_url", "http://127.0.0.1:18080/page/act2_share").putExtra("distance", "3.2km")).setup().get();
		// Id "2" selects the detail the server returns. Title and content appear once that answer
		// is in.
		await(() -> "厨具以旧换新".equals(text(a, R.id.city_wide_details_title)));
		assertEquals("旧锅具抵价换新，活动门店均可参加。", text(a, R.id.city_wide_details_content));
		a.findViewById(R.id.window_head_right_textview).performClick();
		// The share goes through target index 1. The sent text joins platform, title and message,
		// followed by the share_url passed in with a query suffix added.
		assertEquals("QQ空间|厨具以旧换新|我在老笨厨具发现了一个不错的活动，快来看看吧~\nhttp://127.0.0.1:18080/page/act2_share?&a",
				Screens.sent(Screens.shared(a, 1)));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Keeps only CityWideListEntity items, so the footer and any other non-entity items are
	 * skipped.
	 */
	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof CityWideListEntity) {
				titles.add(((CityWideListEntity) list.getItemAtPosition(i)).getTitle());
			}
		}
		return titles;
	}

	/**
	 * Runs the main looper for 150 ms first so queued callbacks post their work, then waits on the
	 * server rule's condition loop.
	 */
	private static void await(BooleanSupplier done) {
		ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
		ServerRule.await(done);
	}
}
