/*
 * A second-level category with the name and icon URL that ClassTwoCateListAdapter shows.
 */
package com.obveria.laobencookers.entity;

import java.io.Serializable;

/**
 * 二级分类
 */
public class ClassTwoCate implements Serializable {
	private static final long serialVersionUID = 1L;

	private String cat_name;
	/**
	 * Used directly as the image loader URI.
	 */
	private String cat_img;

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public String getCat_img() {
		return cat_img;
	}

	public void setCat_img(String cat_img) {
		this.cat_img = cat_img;
	}
}
