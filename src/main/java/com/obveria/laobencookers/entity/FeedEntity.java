/*
 * One feed post: author, time, text, like data and pictures. It implements Serializable so it can
 * travel as an intent extra. That only works when every nested value is serializable too, which is
 * why ImgEntity implements Serializable.
 */
package com.obveria.laobencookers.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 发现动态，作为 extra "info" 传递
 */
public class FeedEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String f_id;
	private String user_nickname;
	private String user_pic;
	private String add_time;
	private String content;
	/**
	 * Stored as an int, unlike the string fields of this class.
	 */
	private int zan;
	/**
	 * Stored as an int, like zan.
	 */
	private int zan_num;
	/**
	 * The list whose items FeedGriveAdapter shows; it may be null if never set.
	 */
	private List<ImgEntity> img;

	public String getF_id() {
		return f_id;
	}

	public void setF_id(String f_id) {
		this.f_id = f_id;
	}

	public String getUser_nickname() {
		return user_nickname;
	}

	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}

	public String getUser_pic() {
		return user_pic;
	}

	public void setUser_pic(String user_pic) {
		this.user_pic = user_pic;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getZan() {
		return zan;
	}

	public void setZan(int zan) {
		this.zan = zan;
	}

	public int getZan_num() {
		return zan_num;
	}

	public void setZan_num(int zan_num) {
		this.zan_num = zan_num;
	}

	public List<ImgEntity> getImg() {
		return img;
	}

	public void setImg(List<ImgEntity> img) {
		this.img = img;
	}

	/**
	 * 动态的一张图片
	 */
	public static class ImgEntity implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Passed unchanged to the image loader by FeedGriveAdapter.
		 */
		private String img_url;

		public String getImg_url() {
			return img_url;
		}

		public void setImg_url(String img_url) {
			this.img_url = img_url;
		}
	}
}
