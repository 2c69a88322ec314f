// Stand-in for the indicator library's ViewPager: a small working replacement written for this app.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager that shows only its current page, with no animation. A page is made through the
 * adapter the first time it is shown and kept afterwards. A horizontal swipe turns the page
 * unless setCanScroll(false).
 */
public class ViewPager extends FrameLayout {
	/**
	 * Only onPageSelected here, while the support library's interface also has onPageScrolled and
	 * onPageScrollStateChanged.
	 */
	public interface OnPageChangeListener {
		void onPageSelected(int position);
	}

	private final SparseArray<Object> items = new SparseArray<Object>();
	private final List<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();
	private final int swipeSlop;
	private PagerAdapter adapter;
	private int currentItem;
	private boolean canScroll = true;
	private float downX, downY;

	public ViewPager(Context context) {
		this(context, null);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		swipeSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
	}

	public void setAdapter(PagerAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.startUpdate(this);
			for (int i = 0; i < items.size(); i++) {
				this.adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
			}
			this.adapter.finishUpdate(this);
		}
		items.clear();
		this.adapter = adapter;
		currentItem = 0;
		populate();
	}

	public PagerAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int item) {
		setCurrentItem(item, true);
	}

	/**
	 * smoothScroll is ignored and the change is immediate, unlike the support library, which can
	 * animate it. An out-of-range item is dropped here, while the library clamps it to the first
	 * or last page.
	 */
	public void setCurrentItem(int item, boolean smoothScroll) {
		if (adapter == null || item < 0 || item >= adapter.getCount() || item == currentItem) {
			return;
		}
		currentItem = item;
		populate();
		for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(listeners)) {
			l.onPageSelected(item);
		}
	}

	/** Pages are kept once made, so every limit is met. */
	public void setOffscreenPageLimit(int limit) {
	}

	/** Pages are made when first shown, none ahead. */
	public void setPrepareNumber(int number) {
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	public void addOnPageChangeListener(OnPageChangeListener listener) {
		listeners.add(listener);
	}

	private void populate() {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		adapter.startUpdate(this);
		Object item = items.get(currentItem);
		if (item == null) {
			item = adapter.instantiateItem(this, currentItem);
			items.put(currentItem, item);
		}
		adapter.setPrimaryItem(this, currentItem, item);
		adapter.finishUpdate(this);
		for (int i = 0; i < getChildCount(); i++) {
			showIfCurrent(getChildAt(i));
		}
	}

	private void showIfCurrent(View child) {
		Object item = items.get(currentItem);
		child.setVisibility(item != null && adapter.isViewFromObject(child, item) ? VISIBLE : GONE);
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (adapter != null) {
			showIfCurrent(child);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (canScroll && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dx = Math.abs(ev.getX() - downX);
			return dx > swipeSlop && dx > 2 * Math.abs(ev.getY() - downY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canScroll) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - downX) > swipeSlop) {
			setCurrentItem(currentItem + (ev.getX() < downX ? 1 : -1));
		}
		return true;
	}
}
