/*
 * Lets the user pick a city from one unpaged list fetched by postShopCity. PostCityData keeps each
 * city's raw JSON in cities and its city_name in names, at the same index. The adapter shows
 * names, and a tap reads city_id from the matching entry of cities, saves it in UserPF and returns
 * RESULT_OK. A pull down fetches the list again.
 */
package com.obveria.laobencookers.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.zcx.android.widget.util.ToastUtil;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseActivity;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：点一个城市把它的 id 存入 UserPF 并返回。列表一次取全，不分页。
 */
public class IndexSelectCity extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	private Context context = this;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private List<String> cities = new ArrayList<String>();
	private List<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private PostCityData postCityData = new PostCityData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wei_xiu_order);
		initView();
		initInfo();
		initLis();
		refreshListView.doPullRefreshing(true, 100);
	}

	private void initView() {
		bindExit();
		setHeadName("选择城市");
		refreshListView = (PullToRefreshListView) findViewById(R.id.list_refresh_listview);
		listView = refreshListView.getRefreshableView();
	}

	private void initInfo() {
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names);
		listView.setAdapter(adapter);
	}

	private void initLis() {
		// The whole list comes in one answer, so loading more on scroll is turned off.
		refreshListView.setScrollLoadEnabled(false);
		refreshListView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A position in the list view maps to the same index in cities, because both lists are
		// rebuilt together from one answer.
		ShopApplication.UserPF.saveCity_id(FastJsonUtils.getStr(cities.get(position), "city_id"));
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		AppAction.getInstance().postShopCity(context, postCityData);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull up has nothing to load, so it is ended at once to stop the indicator.
		refreshListView.onPullUpRefreshComplete();
	}

	private class PostCityData extends HttpResponseHandler {
		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			// The success path ends the pull down here, and the failure path does the same, so the
			// indicator stops on either outcome.
			refreshListView.onPullDownRefreshComplete();
			cities.clear();
			cities.addAll(FastJsonUtils.getObjectsList(baseJson.getObj(), String.class));
			// names is cleared and refilled in the order of cities, which keeps the index pairing
			// each tap relies on; e.g. if the third entry's city_name is "X", tapping "X" saves
			// the third entry's city_id.
			names.clear();
			for (String city : cities) {
				names.add(FastJsonUtils.getStr(city, "city_name"));
			}
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onResponeseFail(Throwable reason, String e) {
			super.onResponeseFail(reason, e);
			ToastUtil.Show(context, e);
			refreshListView.onPullDownRefreshComplete();
		}
	}
}
