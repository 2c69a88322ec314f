/*
 * Base for the app's screens: each instance registers itself with AppManager once created and
 * hands itself back on destroy, and helpers fill in a shared title bar found by fixed view ids
 * such as window_head_name and window_head_left_image. The helpers look views up in the current
 * window, so they work only after a content view that includes that bar has been set.
 */
package com.obveria.laobencookers.base;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zcx.android.widget.activity.CommonActivity;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.app.AppManager;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.utils.MainJsonUtil;

public class BaseActivity extends CommonActivity<ShopApplication> {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration comes after super.onCreate so the parent class has finished its setup
		// first; onDestroy reverses it.
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * Tints the title bar with the main color from MainJsonUtil's config; a layout without
	 * window_head_layout is left untouched instead of failing.
	 */
	public void setWindowColor() {
		RelativeLayout head = (RelativeLayout) findViewById(R.id.window_head_layout);
		if (null == head) {
			return;
		}
		int color = MainJsonUtil.getMainJson().getMainColor();
		head.setBackgroundColor(color);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Gives this activity back to AppManager after super.onDestroy, pairing with the
		// registration in onCreate.
		AppManager.getAppManager().finishActivity(this);
	}

	/**
	 * Like the other head helpers, this assumes the layout has the id; findViewById returns null
	 * otherwise and setText throws NullPointerException.
	 */
	protected void setHeadName(int res) {
		TextView view = (TextView) findViewById(R.id.window_head_name);
		view.setText(res);
	}

    protected void setHeadName(String res) {
        TextView view = (TextView) findViewById(R.id.window_head_name);
        view.setText(res);
    }

	/**
	 * Turns the left head image into a back button that finishes this activity; unlike
	 * setHeadLeftBtnClick it does not change visibility, so it shows only if the layout leaves it
	 * visible.
	 */
	protected void bindExit() {
		ImageView view = (ImageView) findViewById(R.id.window_head_left_image);
		view.setImageResource(R.drawable.head_return_btn);
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * Makes the right text view visible in case the layout hides it, then sets its text and
	 * listener.
	 */
	protected void setHeadTextClick(int res,
									OnClickListener lis) {
		TextView view = (TextView) findViewById(R.id.window_head_right_textview);
		view.setText(res);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(lis);
	}

	protected void setHeadTextClickR(int res,
									OnClickListener lis) {
		LinearLayout view = (LinearLayout) findViewById(R.id.right);
		view.setBackgroundResource(R.drawable.head_right_btn);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(lis);
	}
	protected void setHeadBtnClick(int res, OnClickListener lis) {
		ImageView view = (ImageView) findViewById(R.id.window_head_right_image_one);
		view.setImageResource(res);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(lis);
	}
	protected void setHeadLeftBtnClick(int res, OnClickListener lis) {
		ImageView view = (ImageView) findViewById(R.id.window_head_left_image);
		view.setImageResource(res);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(lis);
	}
}
