/*
 * Binds each repair order to a row of my_weixiu_order_item, showing its time, status name and
 * category name. getView inflates a row and caches its three text views in a ViewHolder tag only
 * when there is no recycled view. It then always rewrites all three texts, so reused rows show the
 * current order.
 */
package com.obveria.laobencookers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.entity.MyWeiXiuOrderEntity;

import java.util.List;

public class MyWeiXiuOrderAdapter extends ArrayAdapter<MyWeiXiuOrderEntity> {
	public MyWeiXiuOrderAdapter(Context context, List<MyWeiXiuOrderEntity> list) {
		super(context, 0, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.my_weixiu_order_item, null);
			holder.date_txtview = (TextView) convertView
					.findViewById(R.id.date_txtview);
			holder.order_state_txtview = (TextView) convertView
					.findViewById(R.id.order_state_txtview);
			holder.name_txtview = (TextView) convertView
					.findViewById(R.id.name_txtview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The entry comes straight from the ArrayAdapter's list at this position.
		MyWeiXiuOrderEntity baseEntity=getItem(position);
		holder.date_txtview.setText(baseEntity.getTime());
		holder.order_state_txtview.setText(baseEntity.getOrder_status_name());
		holder.name_txtview.setText(baseEntity.getCate_name());
		return convertView;
	}

	/**
	 * Holds the three text views found once per inflated row.
	 */
	private class ViewHolder {
		public TextView date_txtview;
		public TextView order_state_txtview;
		public TextView name_txtview;
	}
}
