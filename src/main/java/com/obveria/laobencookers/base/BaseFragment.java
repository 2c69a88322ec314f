/*
 * Base for fragments: subclasses supply three setup steps that take a view, and shared helpers
 * fill in the same title bar ids as the activity bases. The helpers search under the view passed
 * in, not the activity window.
 */
package com.obveria.laobencookers.base;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.obveria.laobencookers.R;

public abstract class BaseFragment extends Fragment {
	@SuppressLint("SetJavaScriptEnabled")
	protected abstract void initView(View view);
	protected abstract void initInfo(View view);
	protected abstract void initLis(View view);
	/**
	 * v must contain the title bar, usually the fragment's root; a view without window_head_name
	 * makes setText throw.
	 */
	protected void setHeadName(View v, int res) {
		TextView view = (TextView) v.findViewById(R.id.window_head_name);
		view.setText(res);
	}

    protected void setHeadName(View v, String res) {
        TextView view = (TextView) v.findViewById(R.id.window_head_name);
        view.setText(res);
    }
	/**
	 * Sets the right image, makes it visible and attaches lis, all found within v.
	 */
	protected void setHeadBtnClick(View v,int res, OnClickListener lis) {
		ImageView view = (ImageView) v.findViewById(R.id.window_head_right_image_one);
		view.setImageResource(res);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(lis);
	}

	protected void setHeadTextClick(View v,int res,
									OnClickListener lis) {
		TextView view = (TextView) v.findViewById(R.id.window_head_right_textview);
		view.setText(res);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(lis);
	}

	protected void setHeadLeftBtnClick(View v,int res, OnClickListener lis) {
		ImageView view = (ImageView) v.findViewById(R.id.window_head_left_image);
		view.setImageResource(res);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(lis);
	}
}
