/*
 * One viewed goods item in the user's history, with picture, name, price and a link.
 */
package com.obveria.laobencookers.entity;

import java.io.Serializable;

/**
 * 我的足迹
 */
public class FootprintEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String goods_img;
	private String goods_name;
	/**
	 * Kept as a string, so no arithmetic or rounding is applied to it here.
	 */
	private String price;
	/**
	 * A plain string; nothing in this class checks or builds it.
	 */
	private String spec_url;

	public String getGoods_img() {
		return goods_img;
	}

	public void setGoods_img(String goods_img) {
		this.goods_img = goods_img;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSpec_url() {
		return spec_url;
	}

	public void setSpec_url(String spec_url) {
		this.spec_url = spec_url;
	}
}
