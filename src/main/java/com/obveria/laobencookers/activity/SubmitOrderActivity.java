/*
 * Builds an order from values the caller passes in extras, submits it and starts payment. The
 * goods count, total and freight are only displayed. The delivery address comes from the stored
 * user data, or from the server's default address when any stored part is empty, and each path
 * keeps address_id and the stored copies in step. Submitting needs an address id, sends the stored
 * address fields with goods_id and micro_time from extras, and hands the created order to ping.
 * Payment results come back through onActivityResult under request code 1.
 */
package com.obveria.laobencookers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BasePingActivity;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

/**
 * 提交订单：购物车网页传来的金额和商品，收货地址，支付方式，下单后支付
 */
public class SubmitOrderActivity extends BasePingActivity implements View.OnClickListener {
	/**
	 * Results with this code are read as payment results.
	 */
	private static final int REQUEST_CODE_PAYMENT = 1;
	/**
	 * Differs from the payment code so the two kinds of result can be told apart.
	 */
	private static final int request_code = 20;// 地址列表的请求码
	private Context context = this;
	private LinearLayout submit_goods_layout, submit_address_layout;
	private TextView submit_goods_num, submit_total_money, submit_freight, address_text, name, phone;
	private RadioButton submit_pay_alipay;
	private Button submit_order_btn;
	/**
	 * Empty means no address yet, and submitting is refused until it is set.
	 */
	private String address_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_order);
		initView();
		initInfo();
		initLis();
	}

	private void initView() {
		submit_goods_layout = (LinearLayout) findViewById(R.id.submit_goods_layout);
		submit_address_layout = (LinearLayout) findViewById(R.id.submit_address_layout);
		submit_goods_num = (TextView) findViewById(R.id.submit_goods_num);
		submit_total_money = (TextView) findViewById(R.id.submit_total_money);
		submit_freight = (TextView) findViewById(R.id.submit_freight);
		address_text = (TextView) findViewById(R.id.address_text);
		name = (TextView) findViewById(R.id.name);
		phone = (TextView) findViewById(R.id.phone);
		submit_pay_alipay = (RadioButton) findViewById(R.id.submit_pay_alipay);
		submit_order_btn = (Button) findViewById(R.id.submit_order_btn);
	}

	private void initInfo() {
		bindExit();
		setHeadName("提交订单");
		submit_goods_num.setText("共" + getIntent().getStringExtra("goods_list_index") + "件");
		submit_total_money.setText("￥" + getIntent().getStringExtra("total_money"));
		submit_freight.setText("￥" + getIntent().getStringExtra("freight_price"));
		showAddress();
	}

	private void initLis() {
		submit_goods_layout.setOnClickListener(this);
		submit_address_layout.setOnClickListener(this);
		submit_order_btn.setOnClickListener(this);
	}

	/**
	 * 显示保存的收货地址，没有时取默认地址
	 */
	private void showAddress() {
		address_id = ShopApplication.UserPF.readAddressId();
		String addresssel = ShopApplication.UserPF.readAddressSel();
		String addressname = ShopApplication.UserPF.readAddressName();
		String addressphone = ShopApplication.UserPF.readAddressPhone();
		// The stored address is used only if all four parts are present. If any part is empty, the
		// default address is fetched and all four are overwritten together.
		if (TextUtils.isEmpty(address_id) || TextUtils.isEmpty(addresssel) || TextUtils.isEmpty(addressname) || TextUtils.isEmpty(addressphone)) {
			AppAction.getInstance().getDefaultAddress(context, new AddressHandler());
		} else {
			address_text.setText(addresssel);
			name.setText(addressname);
			phone.setText(addressphone);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_goods_layout:
			Intent intent = new Intent(context, WebViewActivity.class);
			// Uses the "URL" and "WEB_TITLE" keys that WebViewActivity reads.
			intent.putExtra("URL", getIntent().getStringExtra("goods_list_message_url"));
			intent.putExtra("WEB_TITLE", "商品清单");
			startActivity(intent);
			break;
		case R.id.submit_address_layout:
			// The choice is picked up in onActivityResult by re-reading the stored address, not
			// from the result intent.
			startActivityForResult(new Intent(context, AddressListActivity.class), request_code);
			break;
		case R.id.submit_order_btn:
			// With no address id the order is not sent.
			if (TextUtils.isEmpty(address_id)) {
				ToastUtil.Show(context, "请选择收货地址");
				break;
			}
			// The pay type is "alipay" when that radio button is checked, otherwise "wx".
			String pay_type = submit_pay_alipay.isChecked() ? "alipay" : "wx";
			// Consignee, phone and address text are read from stored data, not from the views.
			// They match the screen because showAddress and AddressHandler both display exactly
			// the stored copies.
			AppAction.getInstance().postInsertOrder(context, pay_type, ShopApplication.UserPF.readAddressName(),
					ShopApplication.UserPF.readAddressPhone(), ShopApplication.UserPF.readAddressSel(), "",
					getIntent().getStringExtra("goods_id"), "", "0", getIntent().getStringExtra("micro_time"),
					address_id, "0", "0", new OrderHandler());
			break;
		}
	}

	private class AddressHandler extends HttpResponseHandler {
		@Override
		public void onResponeseSucess(int statusCode, BaseJsonEntity baseJson) {
			// address_id is updated here so a later submit uses the default address.
			address_id = FastJsonUtils.getStr(baseJson.getObj(), "addr_id");
			// The full address text is address_1 followed by address, with no separator.
			String address = FastJsonUtils.getStr(baseJson.getObj(), "address_1") + FastJsonUtils.getStr(baseJson.getObj(), "address");
			String consignee = FastJsonUtils.getStr(baseJson.getObj(), "consignee");
			String phoneTel = FastJsonUtils.getStr(baseJson.getObj(), "phone_tel");
			ShopApplication.UserPF.saveAddressId(address_id);
			ShopApplication.UserPF.saveAddressSel(address);
			ShopApplication.UserPF.saveAddressName(consignee);
			ShopApplication.UserPF.saveAddressPhone(phoneTel);
			address_text.setText(address);
			name.setText(consignee);
			phone.setText(phoneTel);
		}

		@Override
		public void onResponeseFail(Throwable reason, String e) {
			super.onResponeseFail(reason, e);
			// address_id stays as showAddress read it from storage, so submitting is blocked only
			// if that value was empty.
			address_text.setText("添加收货地址");
		}
	}

	private class OrderHandler extends HttpResponseHandler {
		@Override
		public void onResponeseSucess(int statusCode, BaseJsonEntity baseJson) {
			// The order data from the response is handed to ping of the base class; nothing is
			// stored here.
			ping(baseJson.getObj());
		}

		@Override
		public void onResponeseFail(Throwable reason, String e) {
			super.onResponeseFail(reason, e);
			ToastUtil.Show(context, e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled results are ignored for both request codes, so backing out of the address list
		// keeps the current address.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == request_code) {
			showAddress();
		} else if (requestCode == REQUEST_CODE_PAYMENT) {
			// "success" closes this screen, "cancel" and "fail" show a message and keep it open,
			// and any other value does nothing.
			String result = data.getExtras().getString("pay_result");
			if ("success".equals(result)) {
				ToastUtil.Show(context, "支付成功");
				finish();
			} else if ("cancel".equals(result)) {
				showMsg(getResources().getString(R.string.pay_cancel));
			} else if ("fail".equals(result)) {
				showMsg(getResources().getString(R.string.pay_fail));
			}
		}
	}
}
