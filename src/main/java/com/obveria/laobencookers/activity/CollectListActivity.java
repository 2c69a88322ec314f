package com.obveria.laobencookers.activity;

import android.content.Intent;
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
		GroupListEntity goods = list.get(position);
		Intent intent = new Intent(context, GoodsDetailsWebActivity.class);
		intent.putExtra("title", goods.getGoods_name());
		intent.putExtra("name", goods.getGoods_name());
		intent.putExtra("img", goods.getGoods_img());
		intent.putExtra("message_url", goods.getMessage_url());
		startActivity(intent);
	}

	@Override
	protected void getData(int page) {
		AppAction.getInstance().postMyCollect(context, page, postListData);
	}
}
