/*
 * Binds GcatespecEntity filter specs to rows of activity_screen_list_item, showing the spec name
 * and its gacte_m value in two text views. Each row is inflated once and its views are cached in a
 * ViewHolder tag. Both texts are then rewritten on every getView call.
 */
package com.obveria.laobencookers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.entity.GcatespecEntity;

import java.util.List;

public class ScreenListAdapter extends ArrayAdapter<GcatespecEntity> {
	private Context context;

	public ScreenListAdapter(Context context, List<GcatespecEntity> list) {
		super(context, 0, list);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.activity_screen_list_item, null);
			holder.gcate_spec_name = (TextView) convertView
					.findViewById(R.id.gcate_spec_name);
			holder.gcate_spec_son_name = (TextView) convertView
					.findViewById(R.id.gcate_spec_son_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on every bind, so recycled rows always match the entry at this
		// position.
		holder.gcate_spec_name.setText(getItem(position).getGcate_spec_name());
		holder.gcate_spec_son_name.setText(getItem(position).getGacte_m());
		return convertView;
	}

	/**
	 * Holds the two text views looked up once per inflated row.
	 */
	private class ViewHolder {
		private TextView gcate_spec_name;
		private TextView gcate_spec_son_name;

	}
}
