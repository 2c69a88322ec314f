// Stand-in for the trinea common library's Toast helper: a small working replacement written for this app.
package cn.trinea.android.common.util;

import android.content.Context;

public class Toast {
	public static void show(Context context, String msg) {
		ToastUtils.show(context, msg);
	}
}
