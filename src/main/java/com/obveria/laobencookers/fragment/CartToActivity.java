/*
 * Hosts the cart fragment as a screen of its own, inside the feed_host_content container of a
 * shared host layout.
 */
package com.obveria.laobencookers.fragment;

import android.os.Bundle;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.base.BaseActivity;

/**
 * 购物车（从“我的”打开）：显示购物车页面，返回键关闭本页。
 */
public class CartToActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_host);
		// Adds the fragment only on a fresh start: after a recreation the fragment manager
		// restores it, and adding it again would stack a second cart.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.feed_host_content, new CartFragment()).commit();
		}
	}
}
