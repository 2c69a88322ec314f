/*
 * Sets the JPush alias for this device. The callback treats code 0 as success and any other code
 * as failure, and shows the result as a toast only when showToast is true.
 */
package com.obveria.laobencookers.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.zcx.android.widget.util.ToastUtil;

public class JPushUtil {

	/**
	 * 设置推送别名，showToast为true时提示结果
	 */
	public static void setAlias(final Context context, String alias, final boolean showToast) {
		JPushInterface.setAlias(context, alias, new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias) {
				if (showToast) {
					ToastUtil.Show(context, code == 0 ? "推送设置成功" : "推送设置失败");
				}
			}
		});
	}
}
