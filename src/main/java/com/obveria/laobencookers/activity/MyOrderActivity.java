/*
 * Lists the user's orders, filtered by the "status" extra, page by page, and opens a tapped
 * order's details in a web page screen.
 */
package com.obveria.laobencookers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.adapter.MyServiceOrderAdapter;
import com.obveria.laobencookers.base.BaseListActivity;
import com.obveria.laobencookers.entity.MyOrderEntity;

/**
 * 我的订单（extra "status"：0 全部，1、2、3、5 各状态）。
 */
public class MyOrderActivity extends BaseListActivity<MyOrderEntity> implements AdapterView.OnItemClickListener {
	/**
	 * Passed unchanged to each page request; a missing extra leaves it null.
	 */
	private String status;

	public MyOrderActivity() {
		super(MyOrderEntity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		status = getIntent().getStringExtra("status");
		initList("我的订单", new MyServiceOrderAdapter(context, list));
		listView.setOnItemClickListener(this);
		refreshListView.doPullRefreshing(true, 100);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The "title" and "message_url" extras are the keys OrderDetailsWebActivity reads back.
		Intent intent = new Intent(context, OrderDetailsWebActivity.class);
		intent.putExtra("title", "订单详情");
		// No header is added on this screen, so position indexes the list directly.
		intent.putExtra("message_url", list.get(position).getMessage_url());
		startActivity(intent);
	}

	@Override
	protected void getData(int page) {
		AppAction.getInstance().postMyOrder(context, page, status, postListData);
	}
}
