/*
 * Serializable holder for one list item: image, name, two prices, sale and a message_url. All six
 * are text with plain getters and setters, and each stays null until set.
 */
package com.obveria.laobencookers.entity;

import java.io.Serializable;

/**
 * 商品列表
 */
public class GroupListEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String goods_img;
	private String goods_name;
	/**
	 * cost_price and price are both kept as text. Comparing them or doing arithmetic needs parsing
	 * by the caller, and no numeric format is checked here.
	 */
	private String cost_price;
	private String price;
	private String sale;
	/**
	 * Stored exactly as given; no URL check or encoding happens here.
	 */
	private String message_url;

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

	public String getCost_price() {
		return cost_price;
	}

	public void setCost_price(String cost_price) {
		this.cost_price = cost_price;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSale() {
		return sale;
	}

	public void setSale(String sale) {
		this.sale = sale;
	}

	public String getMessage_url() {
		return message_url;
	}

	public void setMessage_url(String message_url) {
		this.message_url = message_url;
	}
}
