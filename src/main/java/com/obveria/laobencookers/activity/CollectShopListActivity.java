/*
 * Lists the shops the user has collected as ShopItemEntity rows shown by IndexShopAdapter. getData
 * sends the stored user id and the page number, as a string, to postCollectShoplis, and the
 * inherited postListData handler takes the answer. A tap opens that shop's details.
 */
package com.obveria.laobencookers.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.adapter.IndexShopAdapter;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseListActivity;
import com.obveria.laobencookers.entity.ShopItemEntity;

/**
 * 我收藏的店铺。
 */
public class CollectShopListActivity extends BaseListActivity<ShopItemEntity> implements AdapterView.OnItemClickListener {

	public CollectShopListActivity() {
		super(ShopItemEntity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initList("店铺收藏", new IndexShopAdapter(context, list, 0));
		listView.setOnItemClickListener(this);
		refreshListView.doPullRefreshing(true, 100);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MerchantDetailsActivity.open(context, list.get(position));
	}

	@Override
	protected void getData(int page) {
		// page + "" turns the page number into the string form this request takes, e.g. 2 becomes
		// "2".
		AppAction.getInstance().postCollectShoplis(context, ShopApplication.UserPF.readUserId(), page + "", postListData);
	}
}
