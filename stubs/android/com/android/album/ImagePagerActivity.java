// Stand-in for the album library's ImagePagerActivity: a small working replacement written for this app.
package com.android.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Shows the pictures of extra "dataList" (paths or urls) from "position", one at a time. With
 * "canDelete" a button drops the shown one; the remaining list is the result "dataList".
 */
public class ImagePagerActivity extends Activity {
	private ArrayList<String> dataList;
	private ViewPager pager;
	private TextView count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		dataList = extras.getStringArrayList("dataList");
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		pager = new ViewPager(this);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showCount();
			}
		});
		root.addView(pager);
		count = new TextView(this);
		count.setTextColor(Color.WHITE);
		count.setPadding(30, 30, 30, 30);
		root.addView(count, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
		if (extras.getBoolean("canDelete")) {
			TextView delete = new TextView(this);
			delete.setText("删除");
			delete.setTextColor(Color.WHITE);
			delete.setPadding(30, 30, 30, 30);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteCurrent();
				}
			});
			root.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		}
		setContentView(root);
		showPictures(extras.getInt("position"));
	}

	private void showPictures(int position) {
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return dataList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ImagePagerActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				String uri = dataList.get(position);
				ImageLoader.getInstance().displayImage(uri.startsWith("/") ? "file://" + uri : uri, image);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setCurrentItem(position, false);
		showCount();
	}

	private void showCount() {
		count.setText(dataList.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + dataList.size());
	}

	private void deleteCurrent() {
		if (dataList.isEmpty()) {
			return;
		}
		int position = pager.getCurrentItem();
		dataList.remove(position);
		Intent data = new Intent();
		data.putStringArrayListExtra("dataList", dataList);
		setResult(RESULT_OK, data);
		if (dataList.isEmpty()) {
			finish();
		} else {
			showPictures(Math.min(position, dataList.size() - 1));
		}
	}
}
