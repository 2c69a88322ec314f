/*
 * Serializable holder for one zan text with a plain getter and setter; it stays null until set.
 */
package com.obveria.laobencookers.entity;

import java.io.Serializable;

/**
 * 点赞结果
 */
public class ZanEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String zan;

	public String getZan() {
		return zan;
	}

	public void setZan(String zan) {
		this.zan = zan;
	}
}
