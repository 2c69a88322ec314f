/*
 * Handles the verification-code step of password recovery. The user enters a phone number and
 * requests a code through AppAction.sendCode with type "2". The code the server returns is stored
 * together with the phone it was sent to. When the user taps next, the entered code is checked
 * locally against the stored one; on a match, UpdatePwdActivity opens with the phone and this
 * screen closes.
 */
package com.obveria.laobencookers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.zcx.android.widget.util.ToastUtil;

import com.android.widget.button.CountDownButton;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.base.BaseActivity;
import com.obveria.laobencookers.utils.ValidateUtil;
import com.obveria.laobencookers.widget.PRogDialog;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

	private Context context = this;
	private EditText forgetr_code_edittext,forget_user_phone_edittext;
	private Button forgetr_get_code_btn;
	private LinearLayout forget_next_btn;
	/**
	 * Bound to the get-code button in initInfo and started only after a send succeeds.
	 */
	private CountDownButton downBtn =new CountDownButton();
	/**
	 * Code returned by the server and the phone it was sent to; both stay null until a send
	 * succeeds.
	 */
	private String okCode, okPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		initView();
		initInfo();
		initLis();
	}

	private void initView() {
		forget_user_phone_edittext=(EditText) findViewById(R.id.forget_user_phone_edittext);
		forgetr_code_edittext = (EditText) findViewById(R.id.forgetr_code_edittext);
		forgetr_get_code_btn = (Button) findViewById(R.id.forgetr_get_code_btn);
		forget_next_btn = (LinearLayout) findViewById(R.id.forget_next_btn);
	}

	private void initInfo() {
		bindExit();
		setHeadName("忘记密码");
		downBtn.init(context, forgetr_get_code_btn);
	}

	private void initLis() {
		forget_next_btn.setOnClickListener(this);
		forgetr_get_code_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Neither button does anything unless the phone field passes ValidateUtil.isPhoneNum.
		if (ValidateUtil.isPhoneNum(forget_user_phone_edittext)) {
			String phone = forget_user_phone_edittext.getText().toString().trim();
		switch (v.getId()) {
		case R.id.forgetr_get_code_btn:
			PRogDialog.showProgressDialog(context, "获取中......");
			AppAction.getInstance().sendCode(context, phone, "2", new HttpResponseHandler() {
				public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
					okCode = baseJson.getObj();
					okPhone = phone;
					downBtn.start();	
				};
				
				@Override
				public void onResponesefinish() {
					super.onResponesefinish();
					PRogDialog.ProgressDialogDismiss();
				}
				@Override
				public void onResponeseFail(Throwable reason, String e) {
					super.onResponeseFail(reason, e);
					ToastUtil.Show(context, e);
				}
			});
			break;
		case R.id.forget_next_btn:
			if (ValidateUtil.inNotNull(forgetr_code_edittext, "验证码")) {
				// If the phone changed after the code was sent, null is the expected code, e.g. a
				// code requested for number A with the field now holding B makes verify compare
				// against null.
				if (ValidateUtil.verify(forgetr_code_edittext, phone.equals(okPhone) ? okCode : null,
						"验证码")) {
					Intent intentUpdate = new Intent(context,UpdatePwdActivity.class);
					intentUpdate.putExtra("phone", phone);
					startActivity(intentUpdate);
					finish();
				}
			}
			break;
		}
		}
	}

}
