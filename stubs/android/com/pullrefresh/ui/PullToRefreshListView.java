// Stand-in for the pull-refresh library's PullToRefreshListView: a small working replacement written for this app.
package com.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a refresh line above it and a load-more line as its last row. A pull-down
 * (dragging down at the top, or doPullRefreshing) asks the listener to refresh; scrolling to the
 * end asks it for more while scroll loading is on and there is more data.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {
	private final ListView listView;
	private final TextView header;
	private final TextView footer;
	private boolean pullRefreshEnabled = true;
	private boolean scrollLoadEnabled;
	private boolean hasMoreData = true;
	private boolean pullingDown;
	private boolean pullingUp;
	private CharSequence lastUpdated;
	private float downY;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = line(context);
		header.setVisibility(GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		listView = new ListView(context);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		footer = line(context);
		LinearLayout footerBox = new LinearLayout(context);
		footerBox.addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		listView.addFooterView(footerBox, null, false);
		listView.setOnScrollListener(this);
		showFooter();
	}

	private static TextView line(Context context) {
		TextView line = new TextView(context);
		line.setGravity(Gravity.CENTER);
		line.setPadding(0, 24, 0, 24);
		line.setTextColor(0xFF888888);
		return line;
	}

	@Override
	public ListView getRefreshableView() {
		return listView;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
		showFooter();
	}

	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		if (!hasMoreData) {
			pullingUp = false;
		}
		showFooter();
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdated = label;
	}

	/** Starts a pull-down refresh after delayMillis. */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startPullDown();
			}
		}, delayMillis);
	}

	public void onPullDownRefreshComplete() {
		pullingDown = false;
		header.setVisibility(GONE);
	}

	public void onPullUpRefreshComplete() {
		pullingUp = false;
		showFooter();
	}

	private void startPullDown() {
		pullingDown = true;
		hasMoreData = true;
		showFooter();
		header.setText(lastUpdated == null ? "正在刷新..." : "正在刷新...  最后更新：" + lastUpdated);
		header.setVisibility(VISIBLE);
		if (refreshListener != null) {
			refreshListener.onPullDownToRefresh(this);
		}
	}

	private void showFooter() {
		footer.setVisibility(scrollLoadEnabled ? VISIBLE : GONE);
		footer.setText(pullingUp ? "正在加载..." : hasMoreData ? "加载更多" : "没有更多数据了");
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && pullRefreshEnabled && !pullingDown
				&& ev.getY() - downY > getHeight() / 5 && listView.getFirstVisiblePosition() == 0
				&& (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0)) {
			startPullDown();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && scrollLoadEnabled && hasMoreData && !pullingDown && !pullingUp
				&& view.getLastVisiblePosition() >= view.getCount() - 1) {
			pullingUp = true;
			showFooter();
			if (refreshListener != null) {
				refreshListener.onPullUpToRefresh(this);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
