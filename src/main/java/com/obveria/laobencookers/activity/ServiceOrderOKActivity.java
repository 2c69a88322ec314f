/*
 * Confirmation shown after a service order is submitted. It reuses the order success layout,
 * relabels its text and both buttons, and closes on either button. The second button first opens
 * the service order list.
 */
package com.obveria.laobencookers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.base.BaseActivity;

/**
 * 服务订单提交成功
 */
public class ServiceOrderOKActivity extends BaseActivity implements View.OnClickListener {
	private Button takeout_shop_btn, takeout_bill_btn;
	private TextView money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_ok);
		initView();
		initInfo();
		initLis();
	}

	private void initView() {
		takeout_shop_btn = (Button) findViewById(R.id.takeout_shop_btn);
		takeout_bill_btn = (Button) findViewById(R.id.takeout_bill_btn);
		money = (TextView) findViewById(R.id.money);
	}

	private void initInfo() {
		bindExit();
		setHeadName("下单成功");
		money.setText("服务订单提交成功");
		takeout_shop_btn.setText("返回");
		takeout_bill_btn.setText("查看订单");
	}

	private void initLis() {
		takeout_shop_btn.setOnClickListener(this);
		takeout_bill_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Because the order list is started before finish, it ends up on top, and going back from
		// it does not return here.
		if (v.getId() == R.id.takeout_bill_btn) {
			startActivity(new Intent(this, MyServiceOrderActivity.class));
		}
		finish();
	}
}
