/*
 * Serializable pair of banner image and banner url, both text with plain getters and setters.
 * Neither is checked, and both stay null until set.
 */
package com.obveria.laobencookers.entity;

import java.io.Serializable;

/**
 * 首页轮播图
 */
public class SilderImageEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String banner_img;
	private String banner_url;

	public String getBanner_img() {
		return banner_img;
	}

	public void setBanner_img(String banner_img) {
		this.banner_img = banner_img;
	}

	public String getBanner_url() {
		return banner_url;
	}

	public void setBanner_url(String banner_url) {
		this.banner_url = banner_url;
	}
}
