/*
 * Shows only a titled one-yuan goods page with a back action; nothing is loaded.
 */
package com.obveria.laobencookers.activity;

import android.os.Bundle;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.base.BaseActivity;

/**
 * 一元商品
 */
public class OneGoodsActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_only);
		bindExit();
		setHeadName("一元商品");
	}
}
