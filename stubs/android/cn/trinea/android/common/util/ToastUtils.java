// Stand-in for the trinea common library's ToastUtils: a small working replacement written for this app.
package cn.trinea.android.common.util;

import android.content.Context;

public class ToastUtils {
	public static void show(Context context, String msg) {
		android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
	}
}
