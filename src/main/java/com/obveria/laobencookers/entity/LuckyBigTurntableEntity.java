/*
 * Serializable holder for a single url text, with a plain getter and setter; it stays null until
 * set.
 */
package com.obveria.laobencookers.entity;

import java.io.Serializable;

/**
 * 大转盘地址
 */
public class LuckyBigTurntableEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
