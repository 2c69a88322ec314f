/*
 * Serializable holder for one order row: time, status name, goods name and message_url. All are
 * text with plain accessors, and each stays null until set.
 */
package com.obveria.laobencookers.entity;

import java.io.Serializable;

/**
 * 我的订单
 */
public class MyOrderEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * time is kept as text; no date parsing or format check happens here.
	 */
	private String time;
	private String order_status_name;
	private String goods_name;
	private String message_url;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getOrder_status_name() {
		return order_status_name;
	}

	public void setOrder_status_name(String order_status_name) {
		this.order_status_name = order_status_name;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getMessage_url() {
		return message_url;
	}

	public void setMessage_url(String message_url) {
		this.message_url = message_url;
	}
}
