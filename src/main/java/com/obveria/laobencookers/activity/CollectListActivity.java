/*
 * Lists the goods the user has collected as a pulled, paged list of GroupListEntity rows shown by
 * GroupListAdapter. getData passes the page number to postMyCollect, and the inherited
 * postListData handler takes the answer. A tap opens the goods' web details page.
 */
package com.obveria.laobencookers.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.adapter.GroupListAdapter;
import com.obveria.laobencookers.base.BaseListActivity;
import com.obveria.laobencookers.entity.GroupListEntity;

/**
 * 我收藏的商品。
 */
public class CollectListActivity extends BaseListActivity<GroupListEntity> implements AdapterView.OnItemClickListener {

	public CollectListActivity() {
		super(GroupListEntity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initList("商品收藏", new GroupListAdapter(context, list));
		listView.setOnItemClickListener(this);
		refreshListView.doPullRefreshing(true, 100);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// open builds the details intent from the row's name, image and message_url.
		GoodsDetailsWebActivity.open(context, list.get(position));
	}

	@Override
	protected void getData(int page) {
		AppAction.getInstance().postMyCollect(context, page, postListData);
	}
}
