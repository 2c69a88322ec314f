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
import com.obveria.laobencookers.adapter.MyFootprintAdapter;
import com.obveria.laobencookers.base.BaseActivity;
import com.obveria.laobencookers.entity.FootprintEntity;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的足迹。MyFootprintAdapter 通过静态 myFootprintActivity 打开界面。
 */
public class MyFootprintActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	public static MyFootprintActivity myFootprintActivity;
	private Context context = this;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private List<FootprintEntity> list = new ArrayList<FootprintEntity>();
	private MyFootprintAdapter adapter;
	private UtilPage pageUtil = new UtilPage();
	private PostListData postListData = new PostListData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wei_xiu_order);
		myFootprintActivity = this;
		initView();
		initInfo();
		initLis();
		refreshListView.doPullRefreshing(true, 100);
	}

	private void initView() {
		bindExit();
		setHeadName("我的足迹");
		refreshListView = (PullToRefreshListView) findViewById(R.id.list_refresh_listview);
		listView = refreshListView.getRefreshableView();
	}

	private void initInfo() {
		adapter = new MyFootprintAdapter(context, list);
		listView.setAdapter(adapter);
	}

	private void initLis() {
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setOnRefreshListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		AppAction.getInstance().postUserLookList(context, pageUtil.getFirstPage() + "", postListData);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		AppAction.getInstance().postUserLookList(context, pageUtil.getNextPage() + "", postListData);
	}

	private class PostListData extends HttpResponseHandler {
		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			refreshListView.setLastUpdatedLabel(new SimpleDateFormat("HH:mm:ss").format(new Date()));
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
			List<FootprintEntity> cont = FastJsonUtils.getObjectsList(baseJson.getObj(), FootprintEntity.class);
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
