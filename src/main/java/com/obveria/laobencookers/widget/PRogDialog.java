/*
 * Keeps one static ProgressDialog. Showing a new one first dismisses any dialog already showing,
 * and dismissing clears the reference.
 */
package com.obveria.laobencookers.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局的加载对话框，同一时间只显示一个
 */
public class PRogDialog {
	private static ProgressDialog dialog;

	public static void showProgressDialog(Context context, String msg) {
		// Dismissing the old dialog before replacing the reference stops it being left on screen
		// with nothing able to close it.
		ProgressDialogDismiss();
		dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.show();
	}

	public static void ProgressDialogDismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
