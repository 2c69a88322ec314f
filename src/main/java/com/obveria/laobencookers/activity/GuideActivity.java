/*
 * Shows the first-run guide until its start button is tapped, which opens the main tab screen.
 */
package com.obveria.laobencookers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.base.BaseActivity;
import com.obveria.laobencookers.fragment.TabMainActivity;

/**
 * 引导页：首次启动时显示，按钮进入主界面
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		findViewById(R.id.guide_start_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, TabMainActivity.class));
		// Finishing removes the guide from the back stack, so back from the main screen does not
		// return here.
		finish();
	}
}
