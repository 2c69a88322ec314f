// Stand-in for the indicator library's Indicator: a small working replacement written for this app.
package com.indicator.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The row of tabs; IndicatorViewPager fills it and marks the selected tab. */
public class Indicator extends LinearLayout {
	public Indicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}
}
