/*
 * Signs the user in with phone number and password. A tap on the login button checks the phone
 * format and a non-empty password, shows a progress dialog and sends login. On success
 * LoginHandler stores the returned user fields and the login flag in UserPF, binds the push alias
 * to the user id and closes the screen; on failure it toasts the error and stays. The
 * forget-password link opens its own screen.
 */
package com.obveria.laobencookers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseActivity;
import com.obveria.laobencookers.utils.JPushUtil;
import com.obveria.laobencookers.utils.ValidateUtil;
import com.obveria.laobencookers.widget.PRogDialog;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

/**
 * 登录：手机号和密码
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private Context context = this;
	private EditText login_phone_edittext, login_pwd_edittext;
	private Button login_btn;
	private TextView login_forget_textview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
		initInfo();
		initLis();
	}

	private void initView() {
		login_phone_edittext = (EditText) findViewById(R.id.login_phone_edittext);
		login_pwd_edittext = (EditText) findViewById(R.id.login_pwd_edittext);
		login_btn = (Button) findViewById(R.id.login_btn);
		login_forget_textview = (TextView) findViewById(R.id.login_forget_textview);
	}

	private void initInfo() {
		bindExit();
		setHeadName("登录");
	}

	private void initLis() {
		login_btn.setOnClickListener(this);
		login_forget_textview.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_forget_textview:
			startActivity(new Intent(context, ForgetPwdActivity.class));
			break;
		case R.id.login_btn:
			// The phone is validated first, the password is checked only if the phone passes, and
			// nothing is sent unless both pass.
			if (ValidateUtil.isPhoneNum(login_phone_edittext) && ValidateUtil.inNotNull(login_pwd_edittext, "密码")) {
				// The dialog is shown only after validation passes, so a rejected tap leaves no
				// dialog to dismiss.
				PRogDialog.showProgressDialog(context, "登录中......");
				AppAction.getInstance().login(context, login_phone_edittext.getText().toString().trim(),
						login_pwd_edittext.getText().toString().trim(), "0", "", new LoginHandler());
			}
			break;
		}
	}

	private class LoginHandler extends HttpResponseHandler {
		@Override
		public void onResponeseSucess(int statusCode, BaseJsonEntity baseJson) {
			// Every stored field is read from the obj part of the answer.
			String obj = baseJson.getObj();
			String userId = FastJsonUtils.getStr(obj, "u_id");
			ShopApplication.UserPF.saveUserId(userId);
			ShopApplication.UserPF.saveUserNickName(FastJsonUtils.getStr(obj, "nickname"));
			ShopApplication.UserPF.saveUserImg(FastJsonUtils.getStr(obj, "pic"));
			ShopApplication.UserPF.saveVip(FastJsonUtils.getStr(obj, "vip"));
			// The login flag is saved after the user fields, so the id, nickname, image and vip
			// are already stored when it is set.
			ShopApplication.UserPF.saveIsLogin(true);
			// The push alias uses the application context, which outlives this activity; the
			// activity finishes a few lines below.
			JPushUtil.setAlias(getApplicationContext(), userId, true);
			ToastUtil.Show(context, "登录成功");
			finish();
		}

		@Override
		public void onResponeseFail(Throwable reason, String e) {
			super.onResponeseFail(reason, e);
			ToastUtil.Show(context, e);
		}

		@Override
		public void onResponesefinish() {
			super.onResponesefinish();
			// The dialog is closed only here, not in the success or failure callbacks.
			PRogDialog.ProgressDialogDismiss();
		}
	}
}
