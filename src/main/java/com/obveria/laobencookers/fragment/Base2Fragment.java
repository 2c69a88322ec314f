/*
 * Defers a subclass's fetchData until the activity has been created and the fragment has been
 * marked visible to the user. Either callback may arrive first, so each records its own flag and
 * re-checks the shared gate in prepareFetchDatas; the isDataIntiated flag then blocks further
 * calls.
 */
package com.obveria.laobencookers.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 懒加载Fragment：视图创建完成且对用户可见时才调用fetchData
 */
public abstract class Base2Fragment extends Fragment {
	protected boolean isVisableToUser;
	protected boolean isViewInitiated;
	protected boolean isDataIntiated;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isViewInitiated = true;
		prepareFetchData();
	}

	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisableToUser = isVisibleToUser;
		prepareFetchData();
	}

	private boolean prepareFetchData() {
		return prepareFetchDatas(false);
	}

	/**
	 * prepareFetchData always passes false here, so fetchData runs once per instance unless a
	 * subclass clears isDataIntiated; true would let the gate pass again after data was loaded.
	 */
	private boolean prepareFetchDatas(boolean forceUpdate) {
		boolean result = false;
		if (isVisableToUser && isViewInitiated
				&& (!isDataIntiated || forceUpdate)) {
			result = true;
			fetchData();
			isDataIntiated = true;
		}
		return result;
	}

	// 懒加载方法，子类实现
	protected abstract void fetchData();

}
