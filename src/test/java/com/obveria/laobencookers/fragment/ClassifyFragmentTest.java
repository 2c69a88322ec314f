/*
 * Drives the mall tab of TabMainActivity, where ClassifyFragment lists first-level categories on
 * the left and the chosen category's rows on the right, fed from the class_one_cate rows the test
 * server holds. The fragment is a static singleton, so openMall clears its field by reflection,
 * builds the activity and clicks the second tab indicator. The main test pages one category,
 * checks that an empty page leaves the page number alone, switches category while delivering a
 * late answer to the first category's handler, and returns to find the first category's rows and
 * page kept. Each test destroys its activity at the end.
 */
package com.obveria.laobencookers.fragment;

import static com.obveria.laobencookers.Screens.footer;
import static com.obveria.laobencookers.Screens.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.ListView;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.Screens;
import com.obveria.laobencookers.ServerRule;
import com.obveria.laobencookers.entity.ClassOneCate;
import com.obveria.laobencookers.entity.ClassTwoCate;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.pullrefresh.ui.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.ShopServer;

/** The mall page (TabMainActivity's second tab): both category levels, paging, and the kept lists. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyFragmentTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void categoriesPagingAndKeptLists() throws Exception {
		// goods appends in call order: one row of category 2, then 油烟机1 to 油烟机12 of category 1;
		// only category 1 is shown, so the first page holds 油烟机1 to 油烟机10.
		ShopServer.data.put("class_one_cate", goods(goods(new ArrayList<>(), "2", "炒锅", 1), "1", "油烟机", 12));
		ActivityController<TabMainActivity> tab = openMall();
		ListView left = (ListView) ClassifyFragment.getInstance().getView().findViewById(R.id.left_list);
		PullToRefreshListView right = Screens.views(ClassifyFragment.getInstance().getView(), PullToRefreshListView.class).get(0);

		// Pages hold 10 rows, so the second page adds 2 and the list reaches 12.
		await(() -> names(right).size() == 10);
		assertEquals(Arrays.asList("厨房电器", "锅具炊具", "刀具砧板"), names(left));
		assertEquals("油烟机1", names(right).get(0));
		pullUp(right);
		await(() -> names(right).size() == 12);
		assertEquals("油烟机12", names(right).get(11));
		// An empty page adds nothing and is asked for again by the next pull-up.
		pullUp(right);
		// The footer returns to load-more, not no-more, after the empty page.
		await(() -> footer(right).equals("加载更多"));
		assertEquals(12, names(right).size());
		// The server now holds 21 rows of category 1; the next pull-up asks again for page 3, rows
		// 21 to 30, so only 油烟机21 arrives and the list reaches 13.
		ShopServer.data.put("class_one_cate", goods(goods(new ArrayList<>(), "2", "炒锅", 1), "1", "油烟机", 21));
		pullUp(right);
		await(() -> names(right).size() == 13);
		assertEquals("油烟机21", names(right).get(12));

		// The first category's handler is taken before switching, so an answer can be fed to it
		// once the other category is shown.
		HttpResponseHandler first = ReflectionHelpers.getField(ClassifyFragment.getInstance(), "twoCateHandrler");
		left.getChildAt(1).performClick();
		await(() -> names(right).equals(Arrays.asList("炒锅1")));
		// A late answer for the category left behind stays out of this one's list.
		first.onResponeseSucess(200, new BaseJsonEntity("200", "", "[{\"cat_id\":\"1\",\"cat_name\":\"油烟机22\"}]"));
		assertEquals(Arrays.asList("炒锅1"), names(right));
		// Back to the first category: its kept rows and page, with no new request (the server's rows have changed).
		ShopServer.data.put("class_one_cate", goods(new ArrayList<>(), "1", "新品", 40));
		left.getChildAt(0).performClick();
		// A fixed idle stands in for await, since no request should come and the rows stay 13
		// ending with 油烟机21.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertEquals(13, names(right).size());
		assertEquals("油烟机21", names(right).get(12));
		// The kept page number makes this page 4, rows 31 to 40 of the new data: 10 more rows, 23
		// in all.
		pullUp(right);
		await(() -> names(right).size() == 23);
		assertEquals(Arrays.asList("新品31", "新品40"), Arrays.asList(names(right).get(13), names(right).get(22)));
		// Tears down the activity this test built.
		tab.pause().stop().destroy();
	}

	@Test
	public void aFailedCategoryLoadClosesTheWaitDialog() throws Exception {
		// Without the top-level key the category request fails: its message is toasted and the
		// wait dialog is dismissed.
		ShopServer.data.remove("class_zero_cate");
		ActivityController<TabMainActivity> tab = openMall();
		await(() -> "unknown key".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		tab.pause().stop().destroy();
	}

	/** The tab screen on the mall's tab. */
	private static ActivityController<TabMainActivity> openMall() throws Exception {
		// The page is a singleton that keeps its lists: start from a new one, as a fresh app does.
		Field single = ClassifyFragment.class.getDeclaredField("classifyFragment");
		single.setAccessible(true);
		// Clearing the static field makes the next tab build create a new fragment, so no lists
		// kept from another test show up.
		single.set(null, null);
		// setup runs the activity through create, start and resume before the mall indicator is
		// clicked.
		ActivityController<TabMainActivity> tab = Robolectric.buildActivity(TabMainActivity.class).setup();
		((ViewGroup) tab.get().findViewById(R.id.tabmain_indicator)).getChildAt(1).performClick();
		return tab;
	}

	/** Adds n goods of the category to rows. */
	private static List<Object> goods(List<Object> rows, String cat, String name, int n) {
		// Returns the same list, so calls can be nested to put one category's rows before
		// another's.
		for (int i = 1; i <= n; i++) {
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("cat_id", cat);
			row.put("cat_name", name + i);
			row.put("cat_img", "");
			rows.add(row);
		}
		return rows;
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			// Positions whose item is of neither category type are left out of the names.
			if (item instanceof ClassOneCate) {
				names.add(((ClassOneCate) item).getCat_name());
			} else if (item instanceof ClassTwoCate) {
				names.add(((ClassTwoCate) item).getCat_name());
			}
		}
		return names;
	}

	private static List<String> names(PullToRefreshListView list) {
		return names(list.getRefreshableView());
	}

	private static void await(BooleanSupplier done) {
		ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
		ServerRule.await(done);
	}
}
