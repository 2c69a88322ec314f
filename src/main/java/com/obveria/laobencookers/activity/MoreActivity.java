/*
 * Settings screen whose one button logs the user out. Logging out writes not-logged-in values back
 * into the stored user data, clears the push alias and closes the screen.
 */
package com.obveria.laobencookers.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseActivity;
import com.obveria.laobencookers.utils.JPushUtil;

/**
 * 更多：退出登录
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {
	private Context context = this;
	private Button more_logout_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		initView();
		initInfo();
		initLis();
	}

	private void initView() {
		more_logout_btn = (Button) findViewById(R.id.more_logout_btn);
	}

	private void initInfo() {
		bindExit();
		setHeadName("更多");
	}

	private void initLis() {
		more_logout_btn.setOnClickListener(this);
	}

	// 退出登录：用户信息恢复为未登录，清除推送别名
	@Override
	public void onClick(View v) {
		// User id and vip go back to "0", and the other profile fields and the saved delivery
		// address become empty strings. The empty address makes SubmitOrderActivity fetch a
		// default address the next time it opens.
		ShopApplication.UserPF.saveUserId("0");
		ShopApplication.UserPF.saveIsLogin(false);
		ShopApplication.UserPF.saveUserNickName("");
		ShopApplication.UserPF.saveUserImg("");
		ShopApplication.UserPF.saveVip("0");
		ShopApplication.UserPF.saveSex("");
		ShopApplication.UserPF.saveAddressId("");
		ShopApplication.UserPF.saveAddressSel("");
		ShopApplication.UserPF.saveAddressName("");
		ShopApplication.UserPF.saveAddressPhone("");
		// The alias is cleared through the application context, not through this activity, which
		// is about to finish.
		JPushUtil.setAlias(getApplicationContext(), "", false);
		ToastUtil.Show(context, "已退出登录");
		finish();
	}
}
