/*
 * Sets a new password after a forgotten one. It reuses the parent's password form and result
 * handler but replaces the title, hints and submit action.
 */
package com.obveria.laobencookers.activity;

import android.view.View;

import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.utils.ValidateUtil;

/**
 * 忘记密码后设置新密码：extra "phone"。界面和结果处理同修改密码。
 */
public class UpdatePwdActivity extends EditMyPwdActivity {

	@Override
	protected void initInfo() {
		bindExit();
		setHeadName("设置新密码");
		pwd_one_edittext.setHint("请输入新密码");
		pwd_two_edittext.setHint("请再次输入新密码");
	}

	@Override
	public void onClick(View v) {
		String pwd = pwd_one_edittext.getText().toString().trim();
		// Sends only if the new password is not empty and the second field passes the check
		// against it; the phone number comes from the "phone" extra.
		if (ValidateUtil.inNotNull(pwd_one_edittext, "新密码") && ValidateUtil.verify(pwd_two_edittext, pwd, "确认密码")) {
			AppAction.getInstance().getForget_pwd(context, getIntent().getStringExtra("phone"), pwd,
					pwd_two_edittext.getText().toString().trim(), new EditHandler());
		}
	}
}
