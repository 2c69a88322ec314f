/*
 * Picture-handling activity base that registers with AppManager in onCreate and releases in
 * onDestroy, as BaseActivity does. It gives the parent PictureHandlerActivity the external storage
 * root as its camera path. Because it extends PictureHandlerActivity rather than BaseActivity, the
 * title bar helpers are repeated here.
 */
package com.obveria.laobencookers.base;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zcx.android.widget.activity.PictureHandlerActivity;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.app.AppManager;
import com.obveria.laobencookers.app.ShopApplication;

public class BasePictureActivity extends PictureHandlerActivity<ShopApplication> {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	protected String getCameraAbsolutePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath().toString();
	}
	/**
	 * Sets the return icon on the left head image and makes a tap finish this activity; visibility
	 * stays as the layout defines it.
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

	protected void setHeadName(int res) {
		TextView view = (TextView) findViewById(R.id.window_head_name);
		view.setText(res);
	}

    protected void setHeadName(String res) {
        TextView view = (TextView) findViewById(R.id.window_head_name);
        view.setText(res);
    }
	
	protected void setHeadBtnClick(int res, OnClickListener lis) {
		ImageView view = (ImageView) findViewById(R.id.window_head_right_image_one);
		view.setImageResource(res);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(lis);
	}
}
