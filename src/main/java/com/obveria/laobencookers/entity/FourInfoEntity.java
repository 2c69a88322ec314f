/*
 * Holds the user's balance, points and the two favourite counts, all as strings.
 */
package com.obveria.laobencookers.entity;

import java.io.Serializable;

/**
 * 用户余额、积分和收藏数
 */
public class FourInfoEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A string, so any numeric handling is left to the code that reads it.
	 */
	private String my_money;
	private String integral;
	/**
	 * Holds the same kind of data as the goods_num preference that ShopApplication.UserPreference
	 * stores as a string.
	 */
	private String goods_num;
	private String shop_num;

	public String getMy_money() {
		return my_money;
	}

	public void setMy_money(String my_money) {
		this.my_money = my_money;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getGoods_num() {
		return goods_num;
	}

	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}

	public String getShop_num() {
		return shop_num;
	}

	public void setShop_num(String shop_num) {
		this.shop_num = shop_num;
	}
}
