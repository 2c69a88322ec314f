package com.obveria.data.cache;

import com.obveria.network.entity.BaseJsonEntity;

/** A handler that can take a cached answer. */
public interface OnGetCacheLis {
	void onGetCacheSuccess(long updataTime, BaseJsonEntity baseJson);

	void onGetCacheFail(boolean hasCache);
}
