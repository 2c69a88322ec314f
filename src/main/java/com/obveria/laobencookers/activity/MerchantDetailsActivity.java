/*
 * Shows one shop's header and a paged list of its goods. open packs five fields of a shop row into
 * extras, and onCreate reads them back to fill a header view above the list. Only the shop id is
 * kept for paging. getData asks for that shop's goods page by page, sending the stored vip flag,
 * and a tap on a goods row opens its goods details page.
 */
package com.obveria.laobencookers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.adapter.GroupListAdapter;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseListActivity;
import com.obveria.laobencookers.entity.GroupListEntity;
import com.obveria.laobencookers.entity.ShopItemEntity;

/**
 * 店铺详情（extra "shop_id"、"shop_img"、"shop_name"、"shop_address"、"long_me"）：店铺信息和它的商品。
 */
public class MerchantDetailsActivity extends BaseListActivity<GroupListEntity> implements AdapterView.OnItemClickListener {
	/**
	 * Read once in onCreate and sent with every page request.
	 */
	private String shopId;

	public MerchantDetailsActivity() {
		super(GroupListEntity.class);
	}

	/** Opens the details of a shop row of a list. */
	public static void open(Context context, ShopItemEntity shop) {
		Intent intent = new Intent(context, MerchantDetailsActivity.class);
		// These keys must match the ones onCreate reads, or that header field stays unset.
		intent.putExtra("shop_id", shop.getShop_id());
		intent.putExtra("shop_img", shop.getShop_img());
		intent.putExtra("shop_name", shop.getShop_name());
		intent.putExtra("shop_address", shop.getShop_address());
		intent.putExtra("long_me", shop.getLong_me());
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		shopId = intent.getStringExtra("shop_id");
		initList("店铺详情", new GroupListAdapter(context, list));
		// The header reuses the shop row layout, so the shop looks the same as in a list of shops.
		View head = getLayoutInflater().inflate(R.layout.fragment_index_list_item, null);
		((TextView) head.findViewById(R.id.shop_name)).setText(intent.getStringExtra("shop_name"));
		((TextView) head.findViewById(R.id.shop_address)).setText(intent.getStringExtra("shop_address"));
		((TextView) head.findViewById(R.id.item_index_shop_distance)).setText(intent.getStringExtra("long_me"));
		ImageLoader.getInstance().displayImage(intent.getStringExtra("shop_img"),
				(ImageView) head.findViewById(R.id.item_index_shop_img), ImageLoaderUtil.getPoints());
		// It is added as not selectable, so taps on it never reach onItemClick, but it still takes
		// position 0 in the list view.
		listView.addHeaderView(head, null, false);
		listView.setOnItemClickListener(this);
		refreshListView.doPullRefreshing(true, 100);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count the header, so the header count is subtracted: with one header, tapping
		// the first goods row gives position 1 and list index 0.
		GoodsDetailsWebActivity.open(context, list.get(position - listView.getHeaderViewsCount()));
	}

	@Override
	protected void getData(int page) {
		AppAction.getInstance().getShopGoods(context, shopId, page, "", "", ShopApplication.UserPF.readVip(), postListData);
	}
}
