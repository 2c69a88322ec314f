// Stand-in for the widget library's ExpandView: a small working replacement written for this app.
package com.android.widget.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-level menu: fathers on the left, the chosen father's sons on the right. A father without
 * sons is selected by a tap; a father with sons shows them, and a son is selected by a tap.
 */
public class ExpandView<T extends ExpandViewEntity> extends LinearLayout {
	public interface OnSelectListener {
		void onFatherSelect(int fatherPos, String fatherTitle);

		void onSonSelect(int fatherPos, String fatherTitle, int sonPos, String sonTitle);
	}

	private final List<String> fatherTitles = new ArrayList<String>();
	private final List<String> sonTitles = new ArrayList<String>();
	private final ArrayAdapter<String> fatherAdapter;
	private final ArrayAdapter<String> sonAdapter;
	private List<T> data = new ArrayList<T>();
	private int fatherPos = -1;
	private OnSelectListener listener;

	public ExpandView(Context context, String name, int icon) {
		super(context);
		fatherAdapter = new TitleAdapter(context, fatherTitles, true);
		sonAdapter = new TitleAdapter(context, sonTitles, false);
		addList(context, fatherAdapter, Color.parseColor("#F2F2F2")).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				T father = data.get(position);
				fatherPos = position;
				sonTitles.clear();
				for (int i = 0; i < father.getSonCount(); i++) {
					sonTitles.add(father.getSonTitle(i));
				}
				fatherAdapter.notifyDataSetChanged();
				sonAdapter.notifyDataSetChanged();
				if (sonTitles.isEmpty() && listener != null) {
					listener.onFatherSelect(position, father.getFatherTitle());
				}
			}
		});
		addList(context, sonAdapter, Color.WHITE).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onSonSelect(fatherPos, data.get(fatherPos).getFatherTitle(), position, sonTitles.get(position));
				}
			}
		});
	}

	private ListView addList(Context context, ArrayAdapter<String> adapter, int color) {
		ListView list = new ListView(context);
		list.setBackgroundColor(color);
		list.setAdapter(adapter);
		addView(list, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		return list;
	}

	public void setData(List<T> data) {
		this.data = data;
		fatherPos = -1;
		fatherTitles.clear();
		for (T t : data) {
			fatherTitles.add(t.getFatherTitle());
		}
		sonTitles.clear();
		fatherAdapter.notifyDataSetChanged();
		sonAdapter.notifyDataSetChanged();
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	private class TitleAdapter extends ArrayAdapter<String> {
		private final boolean father;

		TitleAdapter(Context context, List<String> titles, boolean father) {
			super(context, android.R.layout.simple_list_item_1, titles);
			this.father = father;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = (TextView) super.getView(position, convertView, parent);
			view.setTextColor(Color.DKGRAY);
			view.setBackgroundColor(father && position == fatherPos ? Color.WHITE : Color.TRANSPARENT);
			return view;
		}
	}
}
