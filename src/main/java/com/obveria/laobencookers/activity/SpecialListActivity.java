/*
 * Lists the goods of one special area page by page, drawn by the grid adapter, and opens a tapped
 * item's goods details.
 */
package com.obveria.laobencookers.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.adapter.GroupGridAdapter;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseListActivity;
import com.obveria.laobencookers.entity.GroupListEntity;

/**
 * 特色专区商品（extra "special_id"、"special_name"）。
 */
public class SpecialListActivity extends BaseListActivity<GroupListEntity> implements AdapterView.OnItemClickListener {
	private String specialId;

	public SpecialListActivity() {
		super(GroupListEntity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The id is kept for every page request; the name only sets the title.
		specialId = getIntent().getStringExtra("special_id");
		initList(getIntent().getStringExtra("special_name"), new GroupGridAdapter(context, list));
		listView.setOnItemClickListener(this);
		refreshListView.doPullRefreshing(true, 100);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GoodsDetailsWebActivity.open(context, list.get(position));
	}

	@Override
	protected void getData(int page) {
		// The stored city id and vip flag are read again for each page.
		AppAction.getInstance().getSpectalList(context, specialId, page, ShopApplication.UserPF.readCity_id(),
				ShopApplication.UserPF.readVip(), postListData);
	}
}
