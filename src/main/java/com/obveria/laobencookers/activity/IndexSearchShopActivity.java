/*
 * Searches goods by keyword and lists the hits as GroupListEntity rows through GroupListAdapter.
 * Nothing loads until the search button starts a pull refresh. getData sends the keyword, the page
 * and the stored city id and vip value to getSerchList, and the inherited postListData handler
 * takes the answer. A tap opens the goods details.
 */
package com.obveria.laobencookers.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.adapter.GroupListAdapter;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseListActivity;
import com.obveria.laobencookers.entity.GroupListEntity;

/**
 * 商品搜索：输入关键字后按“搜索”。
 */
public class IndexSearchShopActivity extends BaseListActivity<GroupListEntity> implements AdapterView.OnItemClickListener {
	private EditText searchEdit;

	public IndexSearchShopActivity() {
		super(GroupListEntity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initList(R.layout.activity_search_shop, R.id.search_shop_listview, "搜索", new GroupListAdapter(context, list));
		searchEdit = (EditText) findViewById(R.id.search_shop_edit);
		listView.setOnItemClickListener(this);
		findViewById(R.id.search_shop_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshListView.doPullRefreshing(true, 100);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GoodsDetailsWebActivity.open(context, list.get(position));
	}

	@Override
	protected void getData(int page) {
		// The keyword is read from the box on each call rather than stored, so each call uses
		// whatever text is in the box then. An empty box sends "".
		AppAction.getInstance().getSerchList(context, searchEdit.getText().toString().trim(), page + "",
				ShopApplication.UserPF.readCity_id(), ShopApplication.UserPF.readVip(), "", "", "", postListData);
	}
}
