/*
 * Sets up process-wide state when the app starts. onCreate keeps a static reference to the
 * application and creates UserPF over a private preferences file. It then initialises the
 * ImageLoader singleton with default settings, which the adapters' displayImage calls need. Other
 * code reads the user's settings through the static UserPF.
 */
package com.obveria.laobencookers.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obveria.network.application.BaseApplication;

/**
 * The app's Application: the user's settings (UserPF) and Universal Image Loader.
 */
public class ShopApplication extends BaseApplication {
	/**
	 * Static and null until onCreate has run, so it must not be read from static initialisers that
	 * run before the application is created.
	 */
	public static UserPreference UserPF;
	private static ShopApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set in onCreate, so getInstance returns null only before the application has been
		// created.
		instance = this;
		UserPF = new UserPreference(this);
		// The loader has to be initialised before any displayImage call, and Universal Image
		// Loader refuses display calls made before init.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static ShopApplication getInstance() {
		return instance;
	}

	/** The user's settings; logged out the user id is "0". */
	public static class UserPreference {
		/**
		 * Backed by the private "user" preferences file, shared by every accessor below.
		 */
		private final SharedPreferences sp;

		UserPreference(Context context) {
			sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		}

		/**
		 * Returns def when the key has never been written.
		 */
		private String read(String key, String def) {
			return sp.getString(key, def);
		}

		private void save(String key, String value) {
			// apply makes the value visible to the next read at once and writes it to disk in the
			// background.
			sp.edit().putString(key, value).apply();
		}

		/**
		 * "0" stands for the logged-out user.
		 */
		public String readUserId() { return read("user_id", "0"); }
		public void saveUserId(String v) { save("user_id", v); }
		/**
		 * Each key keeps one value type; reading a key with a getter of another type makes
		 * SharedPreferences throw ClassCastException.
		 */
		public boolean readIsLogin() { return sp.getBoolean("is_login", false); }
		public void saveIsLogin(boolean v) { sp.edit().putBoolean("is_login", v).apply(); }
		public String readUserNickName() { return read("nick_name", ""); }
		public void saveUserNickName(String v) { save("nick_name", v); }
		public String readUserImg() { return read("user_img", ""); }
		public void saveUserImg(String v) { save("user_img", v); }
		public String readSex() { return read("sex", ""); }
		public void saveSex(String v) { save("sex", v); }
		/**
		 * Counters and ids default to "0", while free text such as names and addresses defaults to
		 * "".
		 */
		public String readVip() { return read("vip", "0"); }
		public void saveVip(String v) { save("vip", v); }
		public String readCity_id() { return read("city_id", "0"); }
		public void saveCity_id(String v) { save("city_id", v); }
		public String readChoiceLocationId() { return read("choice_location_id", "0"); }
		public void saveChoiceLocationId(String v) { save("choice_location_id", v); }
		public String readAddressId() { return read("address_id", ""); }
		public void saveAddressId(String v) { save("address_id", v); }
		public String readAddressSel() { return read("address_sel", ""); }
		public void saveAddressSel(String v) { save("address_sel", v); }
		public String readAddressName() { return read("address_name", ""); }
		public void saveAddressName(String v) { save("address_name", v); }
		public String readAddressPhone() { return read("address_phone", ""); }
		public void saveAddressPhone(String v) { save("address_phone", v); }
		public String readUserPayPoint() { return read("user_pay_point", "0"); }
		public void saveUserPayPoint(String v) { save("user_pay_point", v); }
		public String readShopNum() { return read("shop_num", "0"); }
		public void saveShopNum(String v) { save("shop_num", v); }
		public String readGoodsNum() { return read("goods_num", "0"); }
		public void saveGoodsNum(String v) { save("goods_num", v); }
		public String readBalance() { return read("balance", "0"); }
		public void saveBalance(String v) { save("balance", v); }
		/**
		 * Stored as an int, unlike the string keys above.
		 */
		public int readAppVersion() { return sp.getInt("app_version", 0); }
		public void saveAppVersion(int v) { sp.edit().putInt("app_version", v).apply(); }
		/**
		 * Returns false when "has_bind" is absent.
		 */
		public boolean hasBind() { return sp.getBoolean("has_bind", false); }
	}
}
