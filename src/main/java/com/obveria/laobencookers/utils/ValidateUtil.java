/*
 * Each check reads the trimmed text of the field. On failure it shows a toast built from name,
 * then returns false; on success it returns true with no toast.
 */
package com.obveria.laobencookers.utils;

import android.widget.EditText;

import cn.zcx.android.widget.util.ToastUtil;

/**
 * 输入校验：不通过时提示并返回false
 */
public class ValidateUtil {

	public static boolean isPhoneNum(EditText editText) {
		// The whole trimmed text must be 1 followed by exactly ten digits, eleven digits in all.
		// Spaces inside the number or a leading + fail.
		if (editText.getText().toString().trim().matches("1\\d{10}")) {
			return true;
		}
		ToastUtil.Show(editText.getContext(), "请输入正确的手机号");
		return false;
	}

	public static boolean inNotNull(EditText editText, String name) {
		if (editText.getText().toString().trim().length() > 0) {
			return true;
		}
		ToastUtil.Show(editText.getContext(), "请输入" + name);
		return false;
	}

	public static boolean verify(EditText editText, String code, String name) {
		// The trimmed text must equal code exactly, letter case included. A null code never
		// matches.
		if (editText.getText().toString().trim().equals(code)) {
			return true;
		}
		ToastUtil.Show(editText.getContext(), name + "不正确");
		return false;
	}
}
