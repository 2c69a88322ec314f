package com.obveria.laobencookers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.adapter.GroupListAdapter;
import com.obveria.laobencookers.base.BaseActivity;
import com.obveria.laobencookers.entity.GroupListEntity;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我收藏的商品。
 */
public class CollectListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	private Context context = this;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private List<GroupListEntity> list = new ArrayList<GroupListEntity>();
	private GroupListAdapter adapter;
	private UtilPage pageUtil = new UtilPage();
	private PostListData postListData = new PostListData();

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
		setHeadName("商品收藏");
		refreshListView = (PullToRefreshListView) findViewById(R.id.list_refresh_listview);
		listView = refreshListView.getRefreshableView();
	}

	private void initInfo() {
		adapter = new GroupListAdapter(context, list);
		listView.setAdapter(adapter);
	}

	private void initLis() {
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GroupListEntity goods = list.get(position);
		Intent intent = new Intent(context, GoodsDetailsWebActivity.class);
		intent.putExtra("title", goods.getGoods_name());
		intent.putExtra("name", goods.getGoods_name());
		intent.putExtra("img", goods.getGoods_img());
		intent.putExtra("message_url", goods.getMessage_url());
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(pageUtil.getFirstPage());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(pageUtil.getNextPage());
	}

	private void getData(int page) {
		AppAction.getInstance().postMyCollect(context, page, postListData);
	}

	private class PostListData extends HttpResponseHandler {
		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			refreshListView.setLastUpdatedLabel(new SimpleDateFormat("HH:mm:ss").format(new Date()));
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
			List<GroupListEntity> cont = FastJsonUtils.getObjectsList(baseJson.getObj(), GroupListEntity.class);
			if (pageUtil.getCurrentPage() == 1) {
				list.clear();
			}
			if (cont.isEmpty()) {
				refreshListView.setHasMoreData(false);
			} else {
				list.addAll(cont);
				pageUtil.skipSuccess();
			}
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onResponeseFail(Throwable reason, String e) {
			super.onResponeseFail(reason, e);
			ToastUtil.Show(context, e);
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
		}
	}
}
