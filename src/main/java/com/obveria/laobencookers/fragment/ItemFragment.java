/*
 * A fragment for one content section that takes an "id" from its arguments. Each time fetchData
 * runs, it appends that id to dataList and a prefixed copy to addDataList, so both lists grow by
 * one entry per call.
 */
package com.obveria.laobencookers.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obveria.laobencookers.R;

import java.util.ArrayList;

/**
 * 内容版块页面
 */
public class ItemFragment extends Base2Fragment{
	private static final int REFRESHTIME = 500;

	private Context context;

	private String id;
	private ArrayList<String> dataList = new ArrayList<String>();
	private ArrayList<String> addDataList = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.item_fragment, container, false);
		context = getActivity();
		initView(view);
		initInfo(view);
		initLis(view);
		return view;
	}

	private void initView(View view)
	{
		id = getArguments().getString("id");
	}

	private void refreshDatas(String id)
	{
		dataList.add(id);

	}
	private void addDatas(String id)
	{
		addDataList.add("添加数据"+id);
	}
	private void initInfo(View view) {

	}

	private void initLis(View view) {

	}
	@Override
	protected void fetchData() {
		// Nothing here clears either list, so repeated calls keep adding entries.
		refreshDatas(id);
		addDatas(id);
	}


}
