/*
 * Creates one WelcomePreference when the application starts and publishes it in a static field.
 * Launch-screen code can then read and write the splash settings in a private preferences file
 * without holding a Context.
 */
package com.obveria.network.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the welcome settings that the launch screen reads and writes.
 */
public class BaseApplication extends Application {
	/**
	 * This stays null until onCreate has run, so code that reads it before the application object
	 * is created gets null.
	 */
	public static WelcomePreference BASE_SHAREPREFERENCE;

	@Override
	public void onCreate() {
		super.onCreate();
		BASE_SHAREPREFERENCE = new WelcomePreference(this);
	}

	public static class WelcomePreference {
		private final SharedPreferences sp;

		WelcomePreference(Context context) {
			// Every reader falls back to a default when its key was never saved: readWelcomeType
			// gives "0", both times give 0, and the path and skip URL give null.
			sp = context.getSharedPreferences("base_welcome", Context.MODE_PRIVATE);
		}

		/** "0" skips the splash; a fresh install shows it. */
		public String readIsShowWelcome() {
			return sp.getString("is_show_welcome", "1");
		}

		public String readWelcomeType() {
			return sp.getString("welcome_type", "0");
		}

		public long readWelcomeBeginTime() {
			return sp.getLong("welcome_begin_time", 0);
		}

		public long readWelcomeEndTime() {
			return sp.getLong("welcome_end_time", 0);
		}

		public String readWelcomePath() {
			return sp.getString("welcome_path", null);
		}

		public void saveWelcomePath(String path) {
			sp.edit().putString("welcome_path", path).apply();
		}

		public String readSkipUrl() {
			return sp.getString("skip_url", null);
		}
	}
}
