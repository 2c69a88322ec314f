/*
 * Serializable holder for one comment entry: five text fields, each with a plain getter and
 * setter. Nothing is checked or converted, so any field stays null until it is set.
 */
package com.obveria.laobencookers.entity;

import java.io.Serializable;

/**
 * 发现评论
 */
public class FriendsShowInfoEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String back_people;
	private String bei_people;
	/**
	 * add_time is stored as text. No date parsing or format check happens here, so callers that
	 * sort or show it must parse it themselves.
	 */
	private String add_time;
	private String user_pic;
	private String content;

	public String getBack_people() {
		return back_people;
	}

	public void setBack_people(String back_people) {
		this.back_people = back_people;
	}

	public String getBei_people() {
		return bei_people;
	}

	public void setBei_people(String bei_people) {
		this.bei_people = bei_people;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getUser_pic() {
		return user_pic;
	}

	public void setUser_pic(String user_pic) {
		this.user_pic = user_pic;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
