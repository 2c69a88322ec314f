/*
 * Shows the user's own feed posts and reloads the whole list from the first page whenever
 * something changes. The static feedActivity points at the latest created instance so the adapter
 * can reach it and call update.
 */
package com.obveria.laobencookers.activity;

import android.content.Intent;
import android.os.Bundle;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.adapter.MyFeedAdapter;
import com.obveria.laobencookers.base.BaseListActivity;
import com.obveria.laobencookers.entity.FeedEntity;

/**
 * 我的动态。MyFeedAdapter 通过静态 feedActivity 打开界面并调用 update。
 */
public class MyFeedActivity extends BaseListActivity<FeedEntity> {
	/**
	 * Set in onCreate and never cleared here; it refers to the last created instance.
	 */
	public static MyFeedActivity feedActivity;

	public MyFeedActivity() {
		super(FeedEntity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		feedActivity = this;
		initList(R.layout.activity_feed, R.id.feed_list_refresh_listview, "我的动态", new MyFeedAdapter(context, list));
		refreshListView.doPullRefreshing(true, 100);
	}

	/** 删除或点赞后重新加载 */
	public void update(int pos) {
		// pos is not used; any change reloads the whole list.
		refreshListView.doPullRefreshing(true, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 triggers a reload whatever the result code.
		if (requestCode == 1) {
			refreshListView.doPullRefreshing(true, 100);
		}
	}

	@Override
	protected void getData(int page) {
		// The page number is sent as a string.
		AppAction.getInstance().postMyFeedList(context, page + "", postListData);
	}
}
