/*
 * One local event entry: id, title, picture, share link and distance.
 */
package com.obveria.laobencookers.entity;

import java.io.Serializable;

/**
 * 同城活动
 */
public class CityWideListEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	/**
	 * Passed straight to the image loader by CityWideAdapter.
	 */
	private String img_url;
	private String share_url;
	/**
	 * Displayed by CityWideAdapter exactly as stored, so any unit must already be in the string.
	 */
	private String long_me;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getLong_me() {
		return long_me;
	}

	public void setLong_me(String long_me) {
		this.long_me = long_me;
	}
}
