/*
 * Activity showing a left category list beside a pull-to-refresh list whose header holds a grid of
 * service items. onCreate builds the views, binds adapters and listeners, asks AppAction for the
 * categories through cateHand, and starts a pull refresh that loads page one through
 * careDataHandler. Pull-down reloads from the first page, pull-up asks for the next, and each
 * response either replaces or extends careList. Tapping a category changes cateId and reloads;
 * tapping an item opens GoodsDetailsWebActivity.
 */
package com.obveria.laobencookers.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import cn.trinea.android.common.util.ToastUtils;
import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.data.cache.OnGetCacheLis;
import com.obveria.data.cache.OnGetPageCacheLis;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.activity.GoodsDetailsWebActivity;
import com.obveria.laobencookers.adapter.CareGridViewAdapter;
import com.obveria.laobencookers.adapter.IndexGridAdapter;
import com.obveria.laobencookers.adapter.NewShopGoodsLeftAdapter;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseActivity;
import com.obveria.laobencookers.entity.ServiceCateEntity;
import com.obveria.laobencookers.entity.care_gridview_entity;
import com.obveria.laobencookers.utils.TabMenuUtil;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CareActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener,
		NewShopGoodsLeftAdapter.OnItemClickLis {
	private Context context;
	private ListView left_listview;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	/**
	 * Page counter shared by the refresh callbacks and getPage(); the response handler treats
	 * current page 1 as a fresh load and calls skipSuccess only when items arrive.
	 */
	public UtilPage pageUtil = new UtilPage();
	private GridView fragment_care_gridview;
	private CareGridViewAdapter care_adapter;
	private IndexGridAdapter adapter1;
	/**
	 * Items shown by care_adapter; the handlers change this list in place and then notify the
	 * adapter.
	 */
	private List<care_gridview_entity> careList = new ArrayList<care_gridview_entity>();
	private PostServiceListData careDataHandler = new PostServiceListData();
	private NewShopGoodsLeftAdapter leftAdapter;
	private int catePos = 0;
	/**
	 * Category id sent with every list request; it keeps "0" until a category is tapped.
	 */
	private String cateId = "0";
	/**
	 * Filled by TabCateHandrler and indexed by left-list position in onItemClick(int, String).
	 */
	private List<ServiceCateEntity> cates = new ArrayList<ServiceCateEntity>();
	private TabCateHandrler cateHand = new TabCateHandrler();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_care);
		context = this;
		initView();
		initInfo();
		initLis();
		// The category request and the first list load are started independently, so the list
		// loads with cateId "0" rather than waiting for categories.
		AppAction.getInstance().getServiceCate(context, cateHand);
		refreshListView.doPullRefreshing(true, 100);
	};

	protected void initView() {
		setHeadName("服务");
		bindExit();
		refreshListView = (PullToRefreshListView) findViewById(R.id.fragment_care_listview);
		// The grid is inflated as a header of the refreshable list, so it scrolls and refreshes
		// together with that list.
		View head_layout = getLayoutInflater().inflate(
				R.layout.activity_gridview, null);
		fragment_care_gridview = (GridView) head_layout
				.findViewById(R.id.fragment_care_gridview);
		listView = refreshListView.getRefreshableView();
		listView.addHeaderView(head_layout);

		left_listview = (ListView) findViewById(R.id.left_listview);
	}

	protected void initInfo() {
		care_adapter = new CareGridViewAdapter(context, 0, careList);
		adapter1 = new IndexGridAdapter(context);
		fragment_care_gridview.setAdapter(care_adapter);
		listView.setAdapter(adapter1);
		leftAdapter = new NewShopGoodsLeftAdapter(context, cates);
		left_listview.setAdapter(leftAdapter);

	}

	protected void initLis() {
		// Scroll loading is on, so reaching the end triggers onPullUpToRefresh and the next page.
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setOnRefreshListener(this);
		fragment_care_gridview.setOnItemClickListener(this);
		leftAdapter.setOnItemClick(this);

	}

	/**
	 * Position indexes careList directly; the goods name is sent as both title and name, together
	 * with image, detail url and a "service" marker.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intentDetail = new Intent(context,
				GoodsDetailsWebActivity.class);
		intentDetail.putExtra("title", careList.get(position).getGoods_name());
		intentDetail.putExtra("img", careList.get(position).getGoods_img());
		intentDetail.putExtra("name", careList.get(position).getGoods_name());
		intentDetail.putExtra("message_url", careList.get(position)
				.getMessage_url());
		intentDetail.putExtra("service", "service");
		startActivity(intentDetail);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clears the no-more-data state a previous empty page may have set, since the list
		// restarts from page one.
		refreshListView.setHasMoreData(true);
		getDate(pageUtil.getFirstPage() + "");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getDate(pageUtil.getNextPage() + "");
	}

	/**
	 * Shows the load time as hours, minutes and seconds in the refresh header.
	 */
	private void setLastUpdateTime(Date data) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		refreshListView.setLastUpdatedLabel(dateFormat.format(data));
	}

	/**
	 * Sends the saved location id, the page as a string and the current cateId; results arrive in
	 * careDataHandler.
	 */
	private void getDate(String page) {
		AppAction
				.getInstance()
				.getIndexServiceList(
						context,
						ShopApplication.UserPF.readChoiceLocationId(),
						page, cateId, careDataHandler);
	}

	/**
	 * Receives the service list from both the cache layer and the network, and getPage tells the
	 * cache which page is being asked for.
	 */
	private class PostServiceListData extends HttpResponseHandler implements
			OnGetPageCacheLis {
		/**
		 * A cached result replaces careList whatever the page, and the adapter is invalidated
		 * before refilling.
		 */
		@Override
		public void onGetCacheSuccess(long updataTime, BaseJsonEntity baseJson) {
			setLastUpdateTime(new Date(updataTime));
			careList.clear();
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
			care_adapter.notifyDataSetInvalidated();
			List<care_gridview_entity> list = FastJsonUtils.getObjectsList(
					baseJson.getObj(), care_gridview_entity.class);
			careList.addAll(list);
			care_adapter.notifyDataSetChanged();
		}

		/**
		 * With no usable cache, a new pull refresh is started to fetch from the network.
		 */
		@Override
		public void onGetCacheFail(boolean hasCache) {
			refreshListView.doPullRefreshing(true, 100);
		}

		@Override
		public int getPage() {
			return pageUtil.getCurrentPage();
		}

		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			setLastUpdateTime(new Date());
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
			List<care_gridview_entity> list = FastJsonUtils.getObjectsList(
					baseJson.getObj(), care_gridview_entity.class);

			// Example: page 1 returning 10 items clears the list, adds 10 and calls skipSuccess; a
			// later empty page sets hasMoreData false and leaves the page counter where it was.
			if (pageUtil.getCurrentPage() == 1) {
				careList.clear();
				care_adapter.notifyDataSetInvalidated();
			}
			if (list == null || list.size() == 0) {
				refreshListView.setHasMoreData(false);
			} else {
				careList.addAll(list);
				care_adapter.notifyDataSetChanged();
				pageUtil.skipSuccess();
			}
		}

		/**
		 * Both refresh indicators are stopped and the message is shown; careList keeps its earlier
		 * items.
		 */
		@Override
		public void onResponeseFail(Throwable reason, String e) {
			super.onResponeseFail(reason, e);
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
			ToastUtils.show(context, e);
		}
	}

	/**
	 * Category results from cache or network both go through TabMenuUtil.getServiceCateList before
	 * replacing cates, and the left adapter is then notified.
	 */
	private class TabCateHandrler extends HttpResponseHandler implements
			OnGetCacheLis {
		@Override
		public void onGetCacheSuccess(long updataTime, BaseJsonEntity baseJson) {
			List<ServiceCateEntity> s = FastJsonUtils.getObjectsList(
					baseJson.getObj(), ServiceCateEntity.class);
			cates.clear();
			cates.addAll(TabMenuUtil.getServiceCateList(s));
			leftAdapter.notifyDataSetChanged();
		}

		/**
		 * When the cache fails, it asks for shop categories using the launching intent's shop_id,
		 * with cateHand again receiving the result.
		 */
		@Override
		public void onGetCacheFail(boolean hasCache) {
			AppAction.getInstance().getShopCate(context,
					getIntent().getStringExtra("shop_id"), cateHand);
		}

		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			List<ServiceCateEntity> s = FastJsonUtils.getObjectsList(
					baseJson.getObj(), ServiceCateEntity.class);
			cates.clear();
			cates.addAll(TabMenuUtil.getServiceCateList(s));
			leftAdapter.notifyDataSetChanged();
		}

		@Override
		public void onResponeseFail(Throwable reason, String e) {
			super.onResponeseFail(reason, e);
			ToastUtil.Show(context, e);
		}
	}
	/**
	 * Stores the tapped category and restarts a pull refresh, so the list reloads from the first
	 * page with the new cateId.
	 */
	@Override
	public void onItemClick(int pos, String id) {
		catePos=pos;
		cateId=cates.get(pos).getCat_id();
		refreshListView.doPullRefreshing(true, 100);

	}
}
