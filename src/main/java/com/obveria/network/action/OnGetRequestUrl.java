package com.obveria.network.action;

import android.util.Log;

/**
 * Answer of BaseAction.getRequestUrl: the URL of a key, or why there is none.
 */
public abstract class OnGetRequestUrl {
	public abstract void onSuccess(String url);

	public void onFail(Throwable reason, String message) {
		Log.e("BaseAction", "no url: " + message, reason);
	}
}
