/*
 * Lists shops near the device, page by page, and opens a tapped shop's details. A pull-down
 * refresh first asks for the current location, stores its coordinates as strings and only then
 * loads the first page. getData sends whatever coordinates are stored, together with the stored
 * city id.
 */
package com.obveria.laobencookers.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zcx.android.widget.util.ToastUtil;

import com.pullrefresh.ui.PullToRefreshBase;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.adapter.IndexShopAdapter;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseListActivity;
import com.obveria.laobencookers.entity.ShopItemEntity;
import com.obveria.laobencookers.utils.LocationUtil;

/**
 * 附近商家（extra "cate_title"）：按设备位置取店铺列表。
 */
public class NearbyListActivity extends BaseListActivity<ShopItemEntity> implements AdapterView.OnItemClickListener {
	/**
	 * Empty until the first successful location fix.
	 */
	private String lat = "", lng = "";

	public NearbyListActivity() {
		super(ShopItemEntity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initList(getIntent().getStringExtra("cate_title"), new IndexShopAdapter(context, list, 0));
		listView.setOnItemClickListener(this);
		refreshListView.doPullRefreshing(true, 100);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MerchantDetailsActivity.open(context, list.get(position));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Taken before the asynchronous location request so the callback loads the first page.
		final int page = pageUtil.getFirstPage();
		LocationUtil.getLocation(new LocationUtil.OnGetLocationLis() {
			@Override
			public void OnSuccess(double lng, double lat, String address) {
				// Stored as text, so 31.2 becomes "31.2".
				NearbyListActivity.this.lat = lat + "";
				NearbyListActivity.this.lng = lng + "";
				getData(page);
			}

			@Override
			public void OnFail() {
				ToastUtil.Show(context, "定位失败");
				// getData is never called after a failed fix, so the refresh must be ended here or
				// the pull-down indicator keeps showing.
				refreshListView.onPullDownRefreshComplete();
			}
		}, false);
	}

	@Override
	protected void getData(int page) {
		AppAction.getInstance().getShopList(context, page, lat, lng, "", "", "-1",
				ShopApplication.UserPF.readCity_id(), postListData);
	}
}
