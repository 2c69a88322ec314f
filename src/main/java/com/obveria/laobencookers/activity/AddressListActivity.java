package com.obveria.laobencookers.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseActivity;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 收货地址：点一行存为当前地址（UserPF）并返回 RESULT_OK。
 */
public class AddressListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	private Context context = this;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private List<String> list = new ArrayList<String>();
	private RowAdapter adapter;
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
		setHeadName("收货地址");
		refreshListView = (PullToRefreshListView) findViewById(R.id.list_refresh_listview);
		listView = refreshListView.getRefreshableView();
	}

	private void initInfo() {
		adapter = new RowAdapter();
		listView.setAdapter(adapter);
	}

	private void initLis() {
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String row = list.get(position);
		ShopApplication.UserPF.saveAddressId(FastJsonUtils.getStr(row, "addr_id"));
		ShopApplication.UserPF.saveAddressSel(FastJsonUtils.getStr(row, "address_1") + FastJsonUtils.getStr(row, "address"));
		ShopApplication.UserPF.saveAddressName(FastJsonUtils.getStr(row, "consignee"));
		ShopApplication.UserPF.saveAddressPhone(FastJsonUtils.getStr(row, "phone_tel"));
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		AppAction.getInstance().postMyAddress(context, pageUtil.getFirstPage(), postListData);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		AppAction.getInstance().postMyAddress(context, pageUtil.getNextPage(), postListData);
	}

	private class PostListData extends HttpResponseHandler {
		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			refreshListView.setLastUpdatedLabel(new SimpleDateFormat("HH:mm:ss").format(new Date()));
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
			List<String> cont = FastJsonUtils.getObjectsList(baseJson.getObj(), String.class);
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

	/** 一行两段文字：收货人、电话和地址 */
	private class RowAdapter extends ArrayAdapter<String> {
		RowAdapter() {
			super(context, 0, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
			}
			String row = getItem(position);
			((TextView) convertView.findViewById(android.R.id.text1)).setText(FastJsonUtils.getStr(row, "consignee") + "  " + FastJsonUtils.getStr(row, "phone_tel"));
			((TextView) convertView.findViewById(android.R.id.text2)).setText(FastJsonUtils.getStr(row, "address_1") + FastJsonUtils.getStr(row, "address"));
			return convertView;
		}
	}
}
