/*
 * GridView subclass that always measures at the full height of all its rows.
 */
package com.obveria.laobencookers.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 显示全部行的GridView，用在另一个列表的头部（CareActivity 按 GridView 使用同一布局）
 */
public class MyListView extends GridView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits the measure spec's size bits. With
		// AT_MOST the grid takes the full height of all rows instead of scrolling.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
