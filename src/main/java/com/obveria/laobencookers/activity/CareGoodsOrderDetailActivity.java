/*
 * Shows a service order confirmation screen for one goods item, fills in a delivery address and
 * submits the order. The address comes first from values cached in ShopApplication.UserPF. Only
 * when the address, consignee or phone there is null or empty does it ask the server for the
 * default address, then cache and display it. Tapping the address row opens AddressListActivity
 * for a result, and onActivityResult re-reads the same cache. Submitting sends the goods_id and
 * user_id extras of the launching intent with address_id, and hasDefautlAddress gates whether
 * submission is allowed.
 */
package com.obveria.laobencookers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseActivity;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

public class CareGoodsOrderDetailActivity extends BaseActivity {
	/**
	 * Request code used when opening the address list; onActivityResult also accepts
	 * ADD_ADDRESS_REQUEST_CODE, though this class launches only with this one.
	 */
	private final static int request_code = 20;//地址列表的请求码
	private final static int ADD_ADDRESS_REQUEST_CODE = 21;
	private LinearLayout address;
	private Button submit_order;
	private Context context;
	private TextView add, name, phone, address_text;
	private String address_id;
	/**
	 * Starts true so a complete cached address allows submission without any request; only the
	 * default-address failure handlers set it false.
	 */
	private boolean hasDefautlAddress = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.care_goods_order_detail);
		context = this;
		// initView must run before initInfo and initLis, because both attach listeners to or write
		// into the views it looks up.
		initView();
		initInfo();
		initLis();
	}

	private void initView() {
		bindExit();
		setHeadName("服务订单");
		address = (LinearLayout) findViewById(R.id.address);
		address_text = (TextView) findViewById(R.id.address_text);
		add = (TextView) findViewById(R.id.add);
		name = (TextView) findViewById(R.id.name);
		phone = (TextView) findViewById(R.id.phone);
		submit_order = (Button) findViewById(R.id.submit_order);
	}

	private void initInfo() {
		address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intentAddAddress = new Intent(context, AddressListActivity.class);
				startActivityForResult(intentAddAddress, request_code);

			}
		});
		submit_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops here with a prompt toast when the last default-address lookup failed, so
				// no order is sent without an address.
				if (!hasDefautlAddress) {
					ToastUtils.show(context, "请添加收货地址");
					return;
				}
				// goods_id and user_id come from the intent that started this screen, not from
				// UserPF; address_id is whatever initLis or onActivityResult last stored.
				AppAction.getInstance().submitServiceOrder(context, getIntent().getStringExtra("goods_id"), getIntent().getStringExtra("user_id"), address_id, new HttpResponseHandler() {
					@Override
					public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
						// Only server codes 200 and 400 are handled: 200 opens the success screen,
						// 400 shows the server message, and both close this screen; any other code
						// leaves it open.
						if(baseJson.getCode().equals("200")) {
							startActivity(new Intent(CareGoodsOrderDetailActivity.this, ServiceOrderOKActivity.class));
							finish();
						}else if(baseJson.getCode().equals("400")) {
							ToastUtils.show(CareGoodsOrderDetailActivity.this, baseJson.getMessage());
							finish();
						}
					}
					
					@Override
					public void onResponeseFail(Throwable reason, String e) {
						super.onResponeseFail(reason, e);
						ToastUtils.show(CareGoodsOrderDetailActivity.this, e);
					}
				});
			}   
		});
	}

	private void initLis() {
		// All three text fields must be non-null and non-empty for the cache to be used;
		// address_id itself is not checked.
		address_id = ShopApplication.UserPF.readAddressId();//"addr_id"
		String addresssel = ShopApplication.UserPF.readAddressSel();//收货地址
		String addressname = ShopApplication.UserPF.readAddressName();//收货人
		String addressphone = ShopApplication.UserPF.readAddressPhone();//收货电话
		if (addresssel != null && !addresssel.equals("") && addressname != null && !addressname.equals("") && addressphone != null && !addressphone.equals("")) {
			address_text.setText(addresssel);
			name.setText(addressname);
			phone.setText(addressphone);
			add.setVisibility(View.VISIBLE);
		} else {
			AppAction.getInstance().getDefaultAddress(this, new HttpResponseHandler() {
				@Override
				public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
					// The shown address joins address_1 and address with no separator, e.g. "A"
					// and "B" give "AB".
					address_id = FastJsonUtils.getStr(baseJson.getObj(), "addr_id");
					String address = FastJsonUtils.getStr(baseJson.getObj(), "address_1") + FastJsonUtils.getStr(baseJson.getObj(), "address");
					String consignee = FastJsonUtils.getStr(baseJson.getObj(), "consignee");
					String phoneTel = FastJsonUtils.getStr(baseJson.getObj(), "phone_tel");
					// Caching the result means the next visit takes the cached branch and skips
					// this request.
					ShopApplication.UserPF.saveAddressId(address_id);
					ShopApplication.UserPF.saveAddressSel(address);
					ShopApplication.UserPF.saveAddressName(consignee);
					ShopApplication.UserPF.saveAddressPhone(phoneTel);
					address_text.setText(address);
					name.setText(consignee);
					phone.setText(phoneTel);
					add.setVisibility(View.VISIBLE);
					hasDefautlAddress = true;
				}

				@Override
				public void onResponeseFail(Throwable reason, String e) {
					super.onResponeseFail(reason, e);
					// Marks the screen as having no address, so the submit button shows a prompt
					// instead of sending the order.
					hasDefautlAddress = false;
					address_text.setText("添加默认收货地址");
					// INVISIBLE rather than GONE keeps the space of the add marker in the layout.
					add.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onResponesefinish() {
					super.onResponesefinish();
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either request code with RESULT_OK re-reads the cache; a cancelled pick leaves the
		// current address as it is.
		if (resultCode == RESULT_OK && (request_code == requestCode || ADD_ADDRESS_REQUEST_CODE == requestCode)) {
			address_id = ShopApplication.UserPF.readAddressId();
			String addresssel = ShopApplication.UserPF.readAddressSel();//收货地址
			String addressname = ShopApplication.UserPF.readAddressName();//收货人
			String addressphone = ShopApplication.UserPF.readAddressPhone();//收货电话

			if (addresssel != null && !addresssel.equals("") && addressname != null && !addressname.equals("") && addressphone != null && !addressphone.equals("")) {
				address_text.setText(addresssel);
				name.setText(addressname);
				phone.setText(addressphone);
				add.setVisibility(View.VISIBLE);
				// Re-enables submission after an earlier failed lookup, since the cache now holds
				// a full address.
				hasDefautlAddress = true;
			} else {
				// Same default-address fallback as in initLis, taken when the cache is still
				// incomplete after returning.
				AppAction.getInstance().getDefaultAddress(this, new HttpResponseHandler() {
					@Override
					public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
						address_id = FastJsonUtils.getStr(baseJson.getObj(), "addr_id");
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
						add.setVisibility(View.VISIBLE);
					}

					@Override
					public void onResponeseFail(Throwable reason, String e) {
						super.onResponeseFail(reason, e);
						hasDefautlAddress = false;
						address_text.setText("添加默认收货地址");
						add.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onResponesefinish() {
						super.onResponesefinish();
					}
				});
			}
		}
	}
}
