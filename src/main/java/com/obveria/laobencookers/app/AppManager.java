package com.obveria.laobencookers.app;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

/**
 * 管理打开的Activity
 */
public class AppManager {
	private static final AppManager appManager = new AppManager();
	private final List<Activity> activityList = new ArrayList<Activity>();

	public static AppManager getAppManager() {
		return appManager;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Removes the activity; finishes it unless it is already destroyed (BaseActivity calls this from onDestroy).
	 */
	public void finishActivity(Activity activity) {
		activityList.remove(activity);
		if (!activity.isDestroyed()) {
			activity.finish();
		}
	}

	/**
	 * The newest open activity of that class, or null.
	 */
	public Activity getActivity(Class<?> cls) {
		for (int i = activityList.size() - 1; i >= 0; i--) {
			if (activityList.get(i).getClass().equals(cls)) {
				return activityList.get(i);
			}
		}
		return null;
	}
}
