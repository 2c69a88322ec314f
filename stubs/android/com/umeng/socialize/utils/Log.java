// Plain stand-in for the Umeng share service: its debug log, written to Android's log.
package com.umeng.socialize.utils;

public class Log {
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
