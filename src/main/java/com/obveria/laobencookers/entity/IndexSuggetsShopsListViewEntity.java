/*
 * Serializable holder for one shop row: id, image, name, address, is_open and long_me. All are
 * text with plain getters and setters, and each stays null until set.
 */
package com.obveria.laobencookers.entity;

import java.io.Serializable;

/**
 * 首页推荐店铺
 */
public class IndexSuggetsShopsListViewEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String shop_id;
	private String shop_img;
	private String shop_name;
	private String shop_address;
	/**
	 * is_open is text, not a boolean. Any test of it is a string comparison by the caller.
	 */
	private String is_open;
	/**
	 * long_me is kept as text, with no unit or format check here.
	 */
	private String long_me;

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getShop_img() {
		return shop_img;
	}

	public void setShop_img(String shop_img) {
		this.shop_img = shop_img;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getShop_address() {
		return shop_address;
	}

	public void setShop_address(String shop_address) {
		this.shop_address = shop_address;
	}

	public String getIs_open() {
		return is_open;
	}

	public void setIs_open(String is_open) {
		this.is_open = is_open;
	}

	public String getLong_me() {
		return long_me;
	}

	public void setLong_me(String long_me) {
		this.long_me = long_me;
	}
}
