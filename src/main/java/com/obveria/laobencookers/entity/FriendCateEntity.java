/*
 * A feed category with the id and the name that ChooseFriendCateAdapter shows.
 */
package com.obveria.laobencookers.entity;

import java.io.Serializable;

/**
 * 发现类型
 */
public class FriendCateEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Read by ChooseFriendCateAdapter as the row text.
	 */
	private String cate_name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}
}
