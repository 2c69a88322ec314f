/*
 * Lists the user's messages page by page. The list holds each row as a raw JSON string, and the
 * inner adapter reads the content and time fields out of a row only when it draws it.
 */
package com.obveria.laobencookers.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseListActivity;
import com.obveria.network.utils.FastJsonUtils;

/**
 * 我的消息。
 */
public class MessageListActivity extends BaseListActivity<String> {

	public MessageListActivity() {
		super(String.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initList("我的消息", new RowAdapter());
		// The first page is loaded by starting the pull-down refresh.
		refreshListView.doPullRefreshing(true, 100);
	}

	@Override
	protected void getData(int page) {
		// Sends the stored user id with the page number.
		AppAction.getInstance().postMessage(context, page, ShopApplication.UserPF.readUserId(), postListData);
	}

	/** 一行两段文字：消息内容和时间 */
	private class RowAdapter extends ArrayAdapter<String> {
		RowAdapter() {
			// Backed by the same list the base class fills; resource 0 is passed because getView
			// inflates its own row layout.
			super(context, 0, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row passed back by Android is reused; only a null convertView gets a fresh
			// two-line layout.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
			}
			// The JSON row is parsed again each time it is drawn.
			String row = getItem(position);
			((TextView) convertView.findViewById(android.R.id.text1)).setText(FastJsonUtils.getStr(row, "content"));
			((TextView) convertView.findViewById(android.R.id.text2)).setText(FastJsonUtils.getStr(row, "add_time"));
			return convertView;
		}
	}
}
