// Plain stand-in for the JPush push service: nothing is sent; its state (stopped, alias) is kept in memory.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	private static boolean stopped;
	private static String alias = "";

	public static void init(Context context) {
		stopped = false;
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		JPushInterface.alias = alias;
		callback.gotResult(0, alias);
	}
}
