package com.obveria.laobencookers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.adapter.MyFeedAdapter;
import com.obveria.laobencookers.base.BaseActivity;
import com.obveria.laobencookers.entity.FeedEntity;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的动态。MyFeedAdapter 通过静态 feedActivity 打开界面并调用 update。
 */
public class MyFeedActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
	public static MyFeedActivity feedActivity;
	private Context context = this;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private List<FeedEntity> list = new ArrayList<FeedEntity>();
	private MyFeedAdapter adapter;
	private UtilPage pageUtil = new UtilPage();
	private PostListData postListData = new PostListData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed);
		feedActivity = this;
		initView();
		initInfo();
		initLis();
		refreshListView.doPullRefreshing(true, 100);
	}

	private void initView() {
		bindExit();
		setHeadName("我的动态");
		refreshListView = (PullToRefreshListView) findViewById(R.id.feed_list_refresh_listview);
		listView = refreshListView.getRefreshableView();
	}

	private void initInfo() {
		adapter = new MyFeedAdapter(context, list);
		listView.setAdapter(adapter);
	}

	private void initLis() {
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setOnRefreshListener(this);
	}

	/** 删除或点赞后重新加载 */
	public void update(int pos) {
		refreshListView.doPullRefreshing(true, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			refreshListView.doPullRefreshing(true, 100);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		AppAction.getInstance().postMyFeedList(context, pageUtil.getFirstPage() + "", postListData);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		AppAction.getInstance().postMyFeedList(context, pageUtil.getNextPage() + "", postListData);
	}

	private class PostListData extends HttpResponseHandler {
		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			refreshListView.setLastUpdatedLabel(new SimpleDateFormat("HH:mm:ss").format(new Date()));
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
			List<FeedEntity> cont = FastJsonUtils.getObjectsList(baseJson.getObj(), FeedEntity.class);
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
