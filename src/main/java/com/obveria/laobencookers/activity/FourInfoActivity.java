/*
 * Confirmation screen after a top-up, reusing the order-ok layout. It shows the amount passed in
 * the "saleprice" extra. The shop button closes the screen, and the bill button opens
 * WebViewActivity on the top-up record page for the current user.
 */
package com.obveria.laobencookers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseActivity;

public class FourInfoActivity extends BaseActivity implements View.OnClickListener {
	private Context context = this;
	private Button takeout_shop_btn, takeout_bill_btn;
	private TextView money;

	/**
	 * Base address of the record page; the user id is appended in onClick.
	 */
	private String TopUpNotes = "http://shop.example/action/ac_shop/chongzhi_list?u_id=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_ok);
		initView();
		initInfo();
		initLis();
	}

	private void initLis() {
		takeout_shop_btn.setOnClickListener(this);
		takeout_bill_btn.setOnClickListener(this);
	}

	private void initInfo() {
		bindExit();
		setHeadName("充值成功");
		takeout_bill_btn.setText("充值记录");
		// The extra is shown as passed; a missing extra is concatenated as the text "null".
		money.setText("成功充值" + getIntent().getStringExtra("saleprice") + "元");
	}

	private void initView() {
		takeout_shop_btn = (Button) findViewById(R.id.takeout_shop_btn);
		takeout_bill_btn = (Button) findViewById(R.id.takeout_bill_btn);
		money = (TextView) findViewById(R.id.money);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.takeout_shop_btn:
			finish();
			break;
		case R.id.takeout_bill_btn:
			Intent intent = new Intent();
			intent.setClass(this, WebViewActivity.class);
			// The record page is chosen by appending the stored user id to the base address.
			intent.putExtra("URL", TopUpNotes + ShopApplication.UserPF.readUserId());
			intent.putExtra("WEB_TITLE", "充值记录");
			startActivity(intent);
			break;
		}
	}


}
