/*
 * Serializable holder for one order row, shaped like MyOrderEntity but with cate_name in place of
 * goods_name. All four fields are text with plain accessors.
 */
package com.obveria.laobencookers.entity;

import java.io.Serializable;

/**
 * 维修订单
 */
public class MyWeiXiuOrderEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * time is kept as text, so any sorting by date needs parsing by the caller.
	 */
	private String time;
	private String order_status_name;
	private String cate_name;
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

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public String getMessage_url() {
		return message_url;
	}

	public void setMessage_url(String message_url) {
		this.message_url = message_url;
	}
}
