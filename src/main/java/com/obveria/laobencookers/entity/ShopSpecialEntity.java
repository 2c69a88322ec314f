/*
 * Serializable bean for a shop's special dish, holding its name, id and image string behind plain
 * getters and setters.
 */
package com.obveria.laobencookers.entity;

import java.io.Serializable;

/**
 * 商家特色菜
 */
public class ShopSpecialEntity implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable across builds as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String special_name;
	private String special_id;
	private String special_img;

	public String getSpecial_name() {
		return special_name;
	}

	public void setSpecial_name(String special_name) {
		this.special_name = special_name;
	}

	public String getSpecial_id() {
		return special_id;
	}

	public void setSpecial_id(String special_id) {
		this.special_id = special_id;
	}

	public String getSpecial_img() {
		return special_img;
	}

	public void setSpecial_img(String special_img) {
		this.special_img = special_img;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
