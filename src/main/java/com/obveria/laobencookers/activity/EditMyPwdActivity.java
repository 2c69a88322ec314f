/*
 * Changes the login password. The first field takes the old password and the second the new one,
 * and both must be non-empty before editMyPwd is sent. On success EditHandler toasts the server's
 * message and closes the screen; on failure it toasts the error and keeps the screen open.
 */
package com.obveria.laobencookers.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.base.BaseActivity;
import com.obveria.laobencookers.utils.ValidateUtil;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;

/**
 * 修改密码：原密码和新密码
 */
public class EditMyPwdActivity extends BaseActivity implements View.OnClickListener {
	protected Context context = this;
	protected EditText pwd_one_edittext, pwd_two_edittext;
	private Button pwd_submit_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is a generic two-field password form; initInfo sets the title and the hints
		// that give each field its meaning.
		setContentView(R.layout.activity_two_pwd);
		initView();
		initInfo();
		initLis();
	}

	private void initView() {
		pwd_one_edittext = (EditText) findViewById(R.id.pwd_one_edittext);
		pwd_two_edittext = (EditText) findViewById(R.id.pwd_two_edittext);
		pwd_submit_btn = (Button) findViewById(R.id.pwd_submit_btn);
	}

	protected void initInfo() {
		bindExit();
		setHeadName("修改密码");
		pwd_one_edittext.setHint("请输入原密码");
		pwd_two_edittext.setHint("请输入新密码");
	}

	private void initLis() {
		pwd_submit_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// && stops at the first empty field, so the new password is checked only after the old one
		// passes.
		if (ValidateUtil.inNotNull(pwd_one_edittext, "原密码") && ValidateUtil.inNotNull(pwd_two_edittext, "新密码")) {
			// Both values are trimmed, so leading or trailing spaces are not sent.
			AppAction.getInstance().editMyPwd(context, pwd_one_edittext.getText().toString().trim(),
					pwd_two_edittext.getText().toString().trim(), new EditHandler());
		}
	}

	protected class EditHandler extends HttpResponseHandler {
		@Override
		public void onResponeseSucess(int statusCode, BaseJsonEntity baseJson) {
			ToastUtil.Show(context, baseJson.getMessage());
			// The screen closes only on success, so after a failure the user can correct the input
			// and submit again.
			finish();
		}

		@Override
		public void onResponeseFail(Throwable reason, String e) {
			super.onResponeseFail(reason, e);
			ToastUtil.Show(context, e);
		}
	}
}
