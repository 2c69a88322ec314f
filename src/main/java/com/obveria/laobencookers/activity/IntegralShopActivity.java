/*
 * Lists the gifts that can be exchanged for points, as GiftCenterSonEntity rows shown by
 * IntegeralShopAdapter. getData sends the stored user id and the page number, as a string, to
 * postMall. Rows have no tap action.
 */
package com.obveria.laobencookers.activity;

import android.os.Bundle;

import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.adapter.IntegeralShopAdapter;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseListActivity;
import com.obveria.laobencookers.entity.IntegeralShopEntity;

/**
 * 积分商城：可兑换的礼物。
 */
public class IntegralShopActivity extends BaseListActivity<IntegeralShopEntity.GiftCenterSonEntity> {

	public IntegralShopActivity() {
		super(IntegeralShopEntity.GiftCenterSonEntity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initList("积分商城", new IntegeralShopAdapter(context, list));
		refreshListView.doPullRefreshing(true, 100);
	}

	@Override
	protected void getData(int page) {
		// The page number is sent as a string, e.g. 1 is sent as "1".
		AppAction.getInstance().postMall(context, ShopApplication.UserPF.readUserId(), page + "", postListData);
	}
}
