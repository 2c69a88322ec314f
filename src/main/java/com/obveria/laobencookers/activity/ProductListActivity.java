/*
 * Shows the products of one category as a pull-to-refresh list, taking the category id, type and
 * title from the launching intent. getData asks AppAction for one page of that category with the
 * user's city and vip values, and hands postListData the answer. A tapped row opens that product's
 * details page.
 */
package com.obveria.laobencookers.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.adapter.GroupListAdapter;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseListActivity;
import com.obveria.laobencookers.entity.GroupListEntity;

/**
 * 分类商品列表（extra "cate_id"、"cate_type"、"cate_title"）。
 */
public class ProductListActivity extends BaseListActivity<GroupListEntity> implements AdapterView.OnItemClickListener {
	private String cateId, cateType;

	public ProductListActivity() {
		super(GroupListEntity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras must be read before the refresh below starts, because getData sends cateId
		// and cateType with every page request.
		cateId = getIntent().getStringExtra("cate_id");
		cateType = getIntent().getStringExtra("cate_type");
		initList(getIntent().getStringExtra("cate_title"), new GroupListAdapter(context, list));
		listView.setOnItemClickListener(this);
		// Starts the first load after 100 ms without waiting for the user to pull.
		refreshListView.doPullRefreshing(true, 100);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GoodsDetailsWebActivity.open(context, list.get(position));
	}

	@Override
	protected void getData(int page) {
		// Only the category, the page, the type, the city and the vip value are sent; every other
		// argument is an empty string.
		AppAction.getInstance().getProductList(context, cateId, page, "", cateType, "", "", "", "",
				ShopApplication.UserPF.readCity_id(), ShopApplication.UserPF.readVip(), postListData);
	}
}
