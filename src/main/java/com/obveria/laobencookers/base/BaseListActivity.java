/*
 * Runs a paged, pull-to-refresh list screen. A subclass calls initList with its adapter, and the
 * pull callbacks ask getData for either the first or the next page. The subclass sends its request
 * with postListData as the handler. That handler parses the response into T, clears list for page
 * 1, appends new rows and refreshes the adapter, so the adapter must read from this same list.
 */
package com.obveria.laobencookers.base;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.laobencookers.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 分页列表界面：下拉取第一页，上拉取下一页，每页的行解析成 T 放进 list。
 * Subclasses call initList in onCreate and request a page in getData, answering to postListData.
 */
public abstract class BaseListActivity<T> extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * Initialised while the object is being constructed, so it refers to this activity for
	 * handlers and toasts.
	 */
	protected Context context = this;
	protected PullToRefreshListView refreshListView;
	protected ListView listView;
	/**
	 * Shared with the subclass's adapter; rows are only added or cleared here, followed by
	 * notifyDataSetChanged.
	 */
	protected List<T> list = new ArrayList<T>();
	/**
	 * Tracks which page to ask for next; pull-down and pull-up read it and the success handler
	 * advances it.
	 */
	protected UtilPage pageUtil = new UtilPage();
	/**
	 * The handler subclasses pass to their page requests so that results reach list.
	 */
	protected HttpResponseHandler postListData = new PostListData();
	private BaseAdapter adapter;
	/**
	 * Kept because type erasure hides T at runtime, and the parser needs the class to build items.
	 */
	private final Class<T> type;

	/**
	 * Subclasses pass the row class, for example ChooseMachineEntity.class for a list of machine
	 * types.
	 */
	protected BaseListActivity(Class<T> type) {
		this.type = type;
	}

	protected void initList(String title, BaseAdapter adapter) {
		// Uses the repair-order screen layout and its list id as the default shell.
		initList(R.layout.activity_my_wei_xiu_order, R.id.list_refresh_listview, title, adapter);
	}

	/**
	 * Shows layout with the back button and title; listId is its PullToRefreshListView.
	 */
	protected void initList(int layout, int listId, String title, BaseAdapter adapter) {
		// The content view has to be set before the title bar and list can be found.
		setContentView(layout);
		bindExit();
		setHeadName(title);
		refreshListView = (PullToRefreshListView) findViewById(listId);
		listView = refreshListView.getRefreshableView();
		this.adapter = adapter;
		listView.setAdapter(adapter);
		// Lets scrolling to the bottom trigger onPullUpToRefresh, which loads the next page.
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setOnRefreshListener(this);
	}

	/**
	 * Subclasses send the request for the given page and answer to postListData.
	 */
	protected abstract void getData(int page);

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down always restarts from the first page.
		getData(pageUtil.getFirstPage());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-up asks for the page after the last one that loaded.
		getData(pageUtil.getNextPage());
	}

	private class PostListData extends HttpResponseHandler {
		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			// Shows the time of the last successful load, for example "14:03:27".
			refreshListView.setLastUpdatedLabel(new SimpleDateFormat("HH:mm:ss").format(new Date()));
			// Both indicators are stopped because either pull may be the one running.
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
			// Parses the obj part of the response as a list of T.
			List<T> cont = FastJsonUtils.getObjectsList(baseJson.getObj(), type);
			// Page 1 replaces the list, so a refresh does not append duplicates.
			if (pageUtil.getCurrentPage() == 1) {
				list.clear();
			}
			// An empty page turns off further loading, and the page counter is not advanced.
			if (cont.isEmpty()) {
				refreshListView.setHasMoreData(false);
			} else {
				list.addAll(cont);
				// skipSuccess is called only when the page brought rows.
				pageUtil.skipSuccess();
			}
			// Runs in both cases, so a cleared first page with no rows also shows as empty.
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onResponeseFail(Throwable reason, String e) {
			// Stopping both indicators lets the user pull again after a failure.
			super.onResponeseFail(reason, e);
			ToastUtil.Show(context, e);
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
		}
	}
}
