/*
 * Shows the user's delivery addresses as a pulled, paged list of raw JSON strings and lets one be
 * picked. The base list class holds the rows in list. getData hands each page number to
 * postMyAddress, and the inherited postListData handler takes the answer. RowAdapter draws its
 * rows from that same list. A tap copies four fields of the chosen row into UserPF and returns
 * RESULT_OK to the caller.
 */
package com.obveria.laobencookers.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseListActivity;
import com.obveria.network.utils.FastJsonUtils;

/**
 * 收货地址：点一行存为当前地址（UserPF）并返回 RESULT_OK。
 */
public class AddressListActivity extends BaseListActivity<String> implements AdapterView.OnItemClickListener {

	public AddressListActivity() {
		// Rows stay JSON strings, so each field is read by key with FastJsonUtils.getStr when it
		// is needed.
		super(String.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initList("收货地址", new RowAdapter());
		listView.setOnItemClickListener(this);
		refreshListView.doPullRefreshing(true, 100);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String row = list.get(position);
		ShopApplication.UserPF.saveAddressId(FastJsonUtils.getStr(row, "addr_id"));
		// The saved address joins address_1 and address with no separator, e.g. "A" and "B" become
		// "AB", the same text the row shows.
		ShopApplication.UserPF.saveAddressSel(FastJsonUtils.getStr(row, "address_1") + FastJsonUtils.getStr(row, "address"));
		ShopApplication.UserPF.saveAddressName(FastJsonUtils.getStr(row, "consignee"));
		ShopApplication.UserPF.saveAddressPhone(FastJsonUtils.getStr(row, "phone_tel"));
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void getData(int page) {
		AppAction.getInstance().postMyAddress(context, page, postListData);
	}

	/** 一行两段文字：收货人、电话和地址 */
	private class RowAdapter extends ArrayAdapter<String> {
		RowAdapter() {
			// Resource id 0 is passed because getView inflates its own layout. The adapter is
			// backed by the activity's list, so rows added there show once the list is notified.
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
