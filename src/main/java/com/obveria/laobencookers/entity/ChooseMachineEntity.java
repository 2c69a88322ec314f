/*
 * A repair machine type with its id and the name that ChooseMachine_item_Adapter shows.
 */
package com.obveria.laobencookers.entity;

import java.io.Serializable;

/**
 * 维修设备类型
 */
public class ChooseMachineEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Read by ChooseMachine_item_Adapter as the row text.
	 */
	private String wx_cate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWx_cate() {
		return wx_cate;
	}

	public void setWx_cate(String wx_cate) {
		this.wx_cate = wx_cate;
	}
}
