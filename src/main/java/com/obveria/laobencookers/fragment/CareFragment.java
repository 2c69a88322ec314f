/*
 * Fragment form of the service screen: a left category list beside a pull-to-refresh list whose
 * header holds a list of service items. Creating the view and each time the fragment becomes
 * visible request categories; each category result selects the first category's id and triggers a
 * refresh that loads page one. Pull gestures start disabled and are turned back on by the list's
 * success and failure callbacks, while the static is_refresh flag stops a category tap from
 * starting a second refresh during a pull-down. Tapping an item opens GoodsDetailsWebActivity.
 */
package com.obveria.laobencookers.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.obveria.laobencookers.base.BaseFragment;
import com.obveria.laobencookers.entity.ServiceCateEntity;
import com.obveria.laobencookers.entity.care_gridview_entity;
import com.obveria.laobencookers.utils.TabMenuUtil;
import com.obveria.laobencookers.widget.MyListView;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CareFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener,
		NewShopGoodsLeftAdapter.OnItemClickLis {
	private View view;
	private Context context;
	private ListView left_listview;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	/**
	 * Page counter used by the pull callbacks and getPage(); current page 1 means the response
	 * replaces the list.
	 */
	public UtilPage pageUtil = new UtilPage();
	private MyListView fragment_care_gridview;
	private CareGridViewAdapter care_adapter;
	private IndexGridAdapter adapter1;
	private List<care_gridview_entity> careList = new ArrayList<care_gridview_entity>();
	private PostServiceListData careDataHandler = new PostServiceListData();
	private NewShopGoodsLeftAdapter leftAdapter;
	private int catePos = 0;
	/**
	 * Category id sent with each list request; it begins as "0" and is replaced by the first
	 * category once categories load.
	 */
	private String cateId = "0";
	private List<ServiceCateEntity> cates = new ArrayList<ServiceCateEntity>();
	private TabCateHandrler cateHand = new TabCateHandrler();
	/**
	 * Static, so shared by all instances; it is 1 from onPullDownToRefresh until a list callback
	 * clears it.
	 */
	public static int is_refresh = 0;
	/**
	 * Holds the one instance that getInstance builds lazily and returns on every later call.
	 */
	private static CareFragment careFragment = null;

	public static CareFragment getInstance() {
		if (careFragment == null) {
			synchronized (MeFragment.class) {
				if (careFragment == null) {
					careFragment = new CareFragment();
				}
			}
		}
		return careFragment;

	}

	/**
	 * Each time the fragment becomes visible the categories are requested again, and their
	 * callbacks then reload the list.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			AppAction.getInstance().getServiceCate(context, cateHand);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views and adapters are set up before the category request so its callbacks find
		// leftAdapter and refreshListView ready.
		view = inflater.inflate(R.layout.fragment_care, null);
		context = getActivity();
		initView(view);
		initInfo(view);
		initLis(view);
		AppAction.getInstance().getServiceCate(context, cateHand);
		return view;
	}

	@Override
	protected void initView(View view) {
		setHeadName(view, "服务");
		refreshListView = (PullToRefreshListView) view
				.findViewById(R.id.fragment_care_listview);
		View head_layout = getActivity().getLayoutInflater().inflate(
				R.layout.activity_gridview, null);
		// Here the header widget is a MyListView, so the service items form a list inside the
		// header.
		fragment_care_gridview = (MyListView) head_layout
				.findViewById(R.id.fragment_care_gridview);
		listView = refreshListView.getRefreshableView();
		listView.addHeaderView(head_layout);
		left_listview = (ListView) view.findViewById(R.id.left_listview);
	}

	@Override
	protected void initInfo(View view) {
		care_adapter = new CareGridViewAdapter(context, 0, careList);
		adapter1 = new IndexGridAdapter(context);
		fragment_care_gridview.setAdapter(care_adapter);
		listView.setAdapter(adapter1);
		leftAdapter = new NewShopGoodsLeftAdapter(context, cates);
		left_listview.setAdapter(leftAdapter);

	}

	@Override
	protected void initLis(View view) {
		// Both gestures start off; the list handler turns them on after the first load ends,
		// whether it succeeds or fails.
		refreshListView.setScrollLoadEnabled(false);
		refreshListView.setPullRefreshEnabled(false);
		refreshListView.setOnRefreshListener(this);
		fragment_care_gridview.setOnItemClickListener(this);
		leftAdapter.setOnItemClick(this);

	}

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
		// Marks a pull-down in progress so a category tap won't start another.
		is_refresh = 1;
		refreshListView.setHasMoreData(true);
		getDate(pageUtil.getFirstPage() + "");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getDate(pageUtil.getNextPage() + "");
	}

	private void setLastUpdateTime(Date data) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		refreshListView.setLastUpdatedLabel(dateFormat.format(data));
	}

	private void getDate(String page) {
		AppAction
				.getInstance()
				.getIndexServiceList(
						context,
						ShopApplication.UserPF.readChoiceLocationId(),
						page, cateId, careDataHandler);
	}

	/**
	 * Receives the service list from cache or network; each completion path except onGetCacheFail
	 * re-enables the gestures and clears is_refresh.
	 */
	private class PostServiceListData extends HttpResponseHandler implements
			OnGetPageCacheLis {
		@Override
		public void onGetCacheSuccess(long updataTime, BaseJsonEntity baseJson) {
			// A cached result replaces careList whatever the page, with the adapter invalidated
			// before refilling.
			setLastUpdateTime(new Date(updataTime));
			careList.clear();
			refreshListView.setScrollLoadEnabled(true);
			refreshListView.setPullRefreshEnabled(true);
			is_refresh = 0;
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
			care_adapter.notifyDataSetInvalidated();
			List<care_gridview_entity> list = FastJsonUtils.getObjectsList(
					baseJson.getObj(), care_gridview_entity.class);
			careList.addAll(list);
			care_adapter.notifyDataSetChanged();
		}

		/**
		 * A cache miss starts a new pull refresh to fetch from the network.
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
			refreshListView.setScrollLoadEnabled(true);
			refreshListView.setPullRefreshEnabled(true);
			is_refresh = 0;
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
			List<care_gridview_entity> list = FastJsonUtils.getObjectsList(
					baseJson.getObj(), care_gridview_entity.class);

			// Example: page 1 with 8 items clears the list, adds 8 and calls skipSuccess; an empty
			// later page only sets hasMoreData false, so the page counter stays put.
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
		 * Gestures come back on and the indicators stop, so the user can retry; careList keeps its
		 * earlier items.
		 */
		@Override
		public void onResponeseFail(Throwable reason, String e) {
			super.onResponeseFail(reason, e);
			refreshListView.setScrollLoadEnabled(true);
			refreshListView.setPullRefreshEnabled(true);
			is_refresh = 0;
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
			ToastUtils.show(context, e);
		}
	}

	/**
	 * Category results from cache or network rebuild cates through TabMenuUtil.getServiceCateList,
	 * select a category and reload the list.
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
			// cateId comes from the first entry of the raw list s, not from cates; an empty result
			// keeps the previous cateId.
			if (s.size() != 0) {
				cateId = s.get(0).getCat_id();
			}
			// Reloads the list from page one for the selected category.
			refreshListView.doPullRefreshing(true, 100);
		}

		/**
		 * When the cache fails, it asks for shop categories using the host activity's shop_id
		 * extra, with cateHand again receiving the result.
		 */
		@Override
		public void onGetCacheFail(boolean hasCache) {
			AppAction.getInstance().getShopCate(context,
					getActivity().getIntent().getStringExtra("shop_id"),
					cateHand);
		}

		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			List<ServiceCateEntity> s = FastJsonUtils.getObjectsList(
					baseJson.getObj(), ServiceCateEntity.class);
			cates.clear();
			cates.addAll(TabMenuUtil.getServiceCateList(s));
			leftAdapter.notifyDataSetChanged();
			if (s.size() != 0) {
				cateId = s.get(0).getCat_id();
			}
			refreshListView.doPullRefreshing(true, 100);
		}

		@Override
		public void onResponeseFail(Throwable reason, String e) {
			super.onResponeseFail(reason, e);
			ToastUtil.Show(context, e);
		}
	}

	/**
	 * Turns gestures off and reloads only when no pull-down is running; with is_refresh at 1,
	 * cateId still changes but no request starts, so the new id is used by the next load.
	 */
	@Override
	public void onItemClick(int pos, String id) {
		catePos = pos;
		cateId = cates.get(pos).getCat_id();
		refreshListView.setScrollLoadEnabled(false);
		refreshListView.setPullRefreshEnabled(false);
		if (is_refresh != 1) {
			refreshListView.doPullRefreshing(true, 100);
		}

	}
}
