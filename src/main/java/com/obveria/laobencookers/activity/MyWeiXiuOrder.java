/*
 * Lists the current user's repair orders in a pull-to-refresh list. A pull-down asks AppAction for
 * the orders by the user id read from ShopApplication.UserPF. The single PostListData handler
 * replaces the adapter's rows when utilPage reports page 1 and otherwise appends them. Pull-up
 * never sends a request: it only ends the animations and marks that no more data exists. Tapping a
 * row opens that order's detail web page.
 */
package com.obveria.laobencookers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.trinea.android.common.util.ToastUtils;
import cn.zcx.android.widget.util.UtilPage;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.adapter.MyWeiXiuOrderAdapter;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseActivity;
import com.obveria.laobencookers.entity.MyWeiXiuOrderEntity;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyWeiXiuOrder extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	private MyWeiXiuOrderAdapter adapter;
	private PullToRefreshListView list_refresh_listview;
	private ListView listView;
	private Context context;
	private UtilPage utilPage = new UtilPage();
	private List<MyWeiXiuOrderEntity> list;
	private PostListData postListData = new PostListData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wei_xiu_order);
		context = this;
		initView();
		initInfo();
		initLis();
		// Comes after initLis, where the refresh listener is registered, and starts the first load
		// for the list.
		list_refresh_listview.doPullRefreshing(true, 100);
	}

	private void initView() {
		bindExit();
		setHeadName("维修订单");
		list_refresh_listview = (PullToRefreshListView) this
				.findViewById(R.id.list_refresh_listview);
		listView = list_refresh_listview.getRefreshableView();
		listView.setOnItemClickListener(this);
	}

	private void initInfo() {
		list = new ArrayList<MyWeiXiuOrderEntity>();
		// The adapter and the handler share this list; rows change only in PostListData, followed
		// by notifyDataSetChanged.
		adapter = new MyWeiXiuOrderAdapter(context, list);
		listView.setAdapter(adapter);
	}

	private void initLis() {
		// 允许上拉刷新
		list_refresh_listview.setScrollLoadEnabled(true);
		list_refresh_listview.setOnRefreshListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, OrderDetailsWebActivity.class);
		// position indexes list directly, so the list must stay in the order the adapter shows it.
		intent.putExtra("message_url", list.get(position).getMessage_url());
		intent.putExtra("title", "订单详情");
		startActivity(intent);
	}

	private void setLastUpdateTime(Date data) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		String text = sdf.format(data);
		list_refresh_listview.setLastUpdatedLabel(text);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新时重新获取维修订单列表
		utilPage.getFirstPage();
		// Sends only the user id; the answer goes to postListData, the one handler reused for
		// every load.
		AppAction.getInstance().getWeixiu_order_list(context,
				ShopApplication.UserPF.readUserId().toString(),
				postListData);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		// Pull-up loads nothing: ending both animations and setting hasMoreData to false stops
		// further scroll loads, so the list keeps what pull-down fetched.
		list_refresh_listview.onPullDownRefreshComplete();
		list_refresh_listview.onPullUpRefreshComplete();
		list_refresh_listview.setHasMoreData(false);
	}

	private class PostListData extends HttpResponseHandler {

		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			setLastUpdateTime(new Date());
			List<MyWeiXiuOrderEntity> cont = FastJsonUtils.getObjectsList(baseJson.getObj(),
					MyWeiXiuOrderEntity.class);
			// When utilPage reports page 1, the old rows are dropped first, so a repeated
			// pull-down replaces the list rather than doubling it.
			if (utilPage.getCurrentPage() == 1) {
				list.clear();
			}
			list.addAll(cont);
			adapter.notifyDataSetChanged();
			list_refresh_listview.onPullDownRefreshComplete();
			list_refresh_listview.onPullUpRefreshComplete();
			// Page state advances only on success; the failure path skips it.
			utilPage.skipSuccess();
		}

		@Override
		public void onResponeseFail(Throwable reason, String message) {
			// On failure the server message is shown as a toast and both animations stop, while
			// the rows already shown stay in place.
			super.onResponeseFail(reason, message);
			ToastUtils.show(MyWeiXiuOrder.this.context, message);
			list_refresh_listview.onPullDownRefreshComplete();
			list_refresh_listview.onPullUpRefreshComplete();
		}

		@Override
		public void onResponesefinish() {
			super.onResponesefinish();
		}

	}
}
