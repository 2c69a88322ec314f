/*
 * Lists service orders in a pull-to-refresh list, filtered by a status code picked with two radio
 * buttons ("6" for unfinished, "3" for finished). Pull-down asks AppAction for the first page and
 * pull-up for the next page, both with the current status and the current PostlistRData handler.
 * That handler clears or extends the shared entity list shown by the adapter. Switching status
 * swaps in a fresh handler and disables both radios until a response is handled. Tapping a row
 * opens that order's detail web page.
 */
package com.obveria.laobencookers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.adapter.MyServiceOrderAdapter;
import com.obveria.laobencookers.base.BaseActivity;
import com.obveria.laobencookers.entity.MyOrderEntity;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyServiceOrderActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
		RadioGroup.OnCheckedChangeListener {
	// 控件
	private PullToRefreshListView refresh_listview;
	private ListView listview;
	private RadioGroup group;
	private RadioButton weiwancheng_radio, yiwancheng_radio;
	private ImageView window_head_left_image;
	// 适配器
	private MyServiceOrderAdapter adapter;
	// 数据与页码
	private List<MyOrderEntity> entity = new ArrayList<MyOrderEntity>();
	/**
	 * Page state shared by both pull directions and the response handler; the handler reads
	 * getCurrentPage() to decide between replacing and appending rows.
	 */
	private UtilPage pageUtil = new UtilPage();
	// 请求数据
	private PostlistRData postdate = new PostlistRData();
	private Context context = this;
	// 当前状态（默认未完成）
	private String status = "6";// 3.已完成 6.未完成

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_service_order);
		initView();
		initInfo();
		initLis();
		// Starts the load for the default unfinished status; by now checking weiwancheng_radio in
		// initLis has already run onCheckedChanged, which also asks for a refresh.
		refresh_listview.doPullRefreshing(true, 100);
	}

	private void initView() {
		refresh_listview = (PullToRefreshListView) this
				.findViewById(R.id.my_service_order_refresh_listview);
		refresh_listview.setScrollLoadEnabled(true);
		listview = refresh_listview.getRefreshableView();
		group = (RadioGroup) this.findViewById(R.id.order_radio);
		group.setOnCheckedChangeListener(this);
		weiwancheng_radio = (RadioButton) this
				.findViewById(R.id.weiwancheng_radio);
		// The ids are replaced with 0 and 1 so onCheckedChanged can map checkedId straight to a
		// status: 0 gives "6", 1 gives "3".
		weiwancheng_radio.setId(0);
		yiwancheng_radio = (RadioButton) this
				.findViewById(R.id.yiwancheng_radio);
		yiwancheng_radio.setId(1);
		window_head_left_image = (ImageView) findViewById(R.id.window_head_left_image);

		window_head_left_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyServiceOrderActivity.this.finish();
			}
		});
	}

	private void initInfo() {
		// The adapter wraps the same entity list the handler fills, so every change to that list
		// must be followed by a notify call.
		adapter = new MyServiceOrderAdapter(this, entity);
		listview.setAdapter(adapter);
	}

	private void initLis() {
		refresh_listview.setOnRefreshListener(this);
		listview.setOnItemClickListener(this);
		// The group listener was registered in initView, so checking the default button here runs
		// onCheckedChanged with id 0.
		weiwancheng_radio.setChecked(true);
	}

	private void setLastUpdateTime(Date data) {
		// Formats the time of the last successful load, e.g. 14:05:09, for the refresh header
		// label.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		String text = sdf.format(data);
		refresh_listview.setLastUpdatedLabel(text);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(this, OrderDetailsWebActivity.class);
		intent.putExtra("title", "订单详情");
		// position indexes entity directly, so the list must stay in the order the adapter shows
		// it.
		intent.putExtra("message_url", entity.get(position).getMessage_url());
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reloads the first page for the currently selected status, with more pages to come again.
		refresh_listview.setHasMoreData(true);
		AppAction.getInstance().getServiceOrder(this,
				pageUtil.getFirstPage(), status, postdate);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Sends the same status and handler as pull-down, so the pages that pull-up appends belong
		// to the selected status.
		AppAction.getInstance().getServiceOrder(this, pageUtil.getNextPage(),
				status, postdate);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Both radios stay disabled until a response is handled, so the status cannot change again
		// while a load is running.
		weiwancheng_radio.setEnabled(false);
		yiwancheng_radio.setEnabled(false);
		// A new handler for the new status, so an answer still due for the old one is dropped.
		postdate = new PostlistRData();
		if (checkedId == 0) {
			status = "6";
			refresh_listview.doPullRefreshing(true, 100);
		} else if (checkedId == 1) {
			status = "3";
			refresh_listview.doPullRefreshing(true, 100);
		}
	}

	private class PostlistRData extends HttpResponseHandler {
		// 成功获取
		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			// A superseded handler returns here, leaving the list, the page state and the disabled
			// radios untouched.
			if (this != postdate) {
				return;
			}
			setLastUpdateTime(new Date());
			// On page 1 the old rows are cleared before the new ones are appended, so a pull-down
			// replaces the list and later pages extend it.
			if (pageUtil.getCurrentPage() == 1) {
				entity.clear();
				adapter.notifyDataSetInvalidated();
			}
			List<MyOrderEntity> cont2 = FastJsonUtils
					.getObjectsList(baseJson.getObj(), MyOrderEntity.class);
			// An empty page sets hasMoreData to false, so no further pull-up loads are offered until
			// the next pull-down.
			if (!cont2.isEmpty()) {
				entity.addAll(cont2);
				refresh_listview.onPullDownRefreshComplete();
				refresh_listview.onPullUpRefreshComplete();
			} else {
				// 如果为空的话，就设置为没有更多数据了
				refresh_listview.setHasMoreData(false);
				refresh_listview.onPullDownRefreshComplete();
			}
			adapter.notifyDataSetChanged();
			// Page state advances only after a handled success; onResponeseFail does not call it.
			pageUtil.skipSuccess();
			weiwancheng_radio.setEnabled(true);
			yiwancheng_radio.setEnabled(true);

		}

		@Override
		public void onResponeseFail(Throwable reason, String message) {
			// Failures are not checked against postdate, so a failed answer from any handler ends
			// both refresh animations and re-enables the radios.
			ToastUtil.Show(MyServiceOrderActivity.this, message);
			refresh_listview.onPullDownRefreshComplete();
			refresh_listview.onPullUpRefreshComplete();
			weiwancheng_radio.setEnabled(true);
			yiwancheng_radio.setEnabled(true);
			super.onResponeseFail(reason, message);
		}

	}

}
