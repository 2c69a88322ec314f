// Stand-in: the scanner needs the device's camera; this screen only shows the header and a line saying so.
package com.obveria.laobencookers.activity;

import android.os.Bundle;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.base.BaseActivity;

/**
 * 扫一扫（替代界面）
 */
public class CaptureActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		bindExit();
		setHeadName("扫一扫");
	}
}
