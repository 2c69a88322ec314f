package com.obveria.network.action;

import android.content.Context;

import com.obveria.data.cache.DataFormType;

/**
 * Gives the URL of a server key: the app's setting server_url (a string resource) followed by the key.
 */
public class BaseAction {
	private static BaseAction INSTANCE;

	public static synchronized BaseAction getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new BaseAction();
		}
		return INSTANCE;
	}

	public void getRequestUrl(Context context, String key, OnGetRequestUrl lis) {
		int id = context.getResources().getIdentifier("server_url", "string", context.getPackageName());
		if (id == 0) {
			lis.onFail(null, "没有服务器地址");
			return;
		}
		lis.onSuccess(context.getString(id) + key);
	}

	/** Only DataFormType.HTTP exists: the answer always comes from the server, never from a cache. */
	public void getRequestUrl(Context context, String key, DataFormType from, HttpResponseHandler handler,
			OnGetRequestUrl lis) {
		getRequestUrl(context, key, lis);
	}
}
