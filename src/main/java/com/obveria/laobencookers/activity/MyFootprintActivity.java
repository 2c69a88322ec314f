/*
 * Lists the goods the user has looked at, page by page, with the footprint adapter drawing rows.
 * The static myFootprintActivity holds the latest created instance for that adapter.
 */
package com.obveria.laobencookers.activity;

import android.os.Bundle;

import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.adapter.MyFootprintAdapter;
import com.obveria.laobencookers.base.BaseListActivity;
import com.obveria.laobencookers.entity.FootprintEntity;

/**
 * 我的足迹。MyFootprintAdapter 通过静态 myFootprintActivity 打开界面。
 */
public class MyFootprintActivity extends BaseListActivity<FootprintEntity> {
	public static MyFootprintActivity myFootprintActivity;

	public MyFootprintActivity() {
		super(FootprintEntity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Overwritten by each new instance and never cleared here.
		myFootprintActivity = this;
		initList("我的足迹", new MyFootprintAdapter(context, list));
		refreshListView.doPullRefreshing(true, 100);
	}

	@Override
	protected void getData(int page) {
		// The page number is sent as a string.
		AppAction.getInstance().postUserLookList(context, page + "", postListData);
	}
}
