/*
 * Shared single instance. getMainColor reads the default_title_bg colour from the application's
 * resources on each call; nothing is cached.
 */
package com.obveria.laobencookers.utils;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.app.ShopApplication;

/**
 * 主题配置：标题栏颜色
 */
public class MainJsonUtil {
	private static final MainJsonUtil mainJson = new MainJsonUtil();

	public static MainJsonUtil getMainJson() {
		return mainJson;
	}

	public int getMainColor() {
		return ShopApplication.getInstance().getResources().getColor(R.color.default_title_bg);
	}
}
