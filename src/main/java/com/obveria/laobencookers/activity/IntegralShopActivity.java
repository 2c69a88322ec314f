package com.obveria.laobencookers.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.adapter.IntegeralShopAdapter;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseActivity;
import com.obveria.laobencookers.entity.IntegeralShopEntity;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 积分商城：可兑换的礼物。
 */
public class IntegralShopActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	private Context context = this;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private List<IntegeralShopEntity.GiftCenterSonEntity> list = new ArrayList<IntegeralShopEntity.GiftCenterSonEntity>();
	private IntegeralShopAdapter adapter;
	private UtilPage pageUtil = new UtilPage();
	private PostListData postListData = new PostListData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wei_xiu_order);
		initView();
		initInfo();
		initLis();
		refreshListView.doPullRefreshing(true, 100);
	}

	private void initView() {
		bindExit();
		setHeadName("积分商城");
		refreshListView = (PullToRefreshListView) findViewById(R.id.list_refresh_listview);
		listView = refreshListView.getRefreshableView();
	}

	private void initInfo() {
		adapter = new IntegeralShopAdapter(context, list);
		listView.setAdapter(adapter);
	}

	private void initLis() {
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setOnRefreshListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		AppAction.getInstance().postMall(context, ShopApplication.UserPF.readUserId(),
				pageUtil.getFirstPage() + "", postListData);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		AppAction.getInstance().postMall(context, ShopApplication.UserPF.readUserId(),
				pageUtil.getNextPage() + "", postListData);
	}

	private class PostListData extends HttpResponseHandler {
		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			refreshListView.setLastUpdatedLabel(new SimpleDateFormat("HH:mm:ss").format(new Date()));
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
			List<IntegeralShopEntity.GiftCenterSonEntity> cont = FastJsonUtils.getObjectsList(baseJson.getObj(), IntegeralShopEntity.GiftCenterSonEntity.class);
			if (pageUtil.getCurrentPage() == 1) {
				list.clear();
			}
			if (cont.isEmpty()) {
				refreshListView.setHasMoreData(false);
			} else {
				list.addAll(cont);
				pageUtil.skipSuccess();
			}
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onResponeseFail(Throwable reason, String e) {
			super.onResponeseFail(reason, e);
			ToastUtil.Show(context, e);
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
		}
	}
}
