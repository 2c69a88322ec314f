/*
 * Serializable pair of text fields, gcate_spec_name and gacte_m, with plain getters and setters.
 * Nothing is validated, and both stay null until set.
 */
package com.obveria.laobencookers.entity;

import java.io.Serializable;

/**
 * 筛选规格
 */
public class GcatespecEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String gcate_spec_name;
	private String gacte_m;

	public String getGcate_spec_name() {
		return gcate_spec_name;
	}

	public void setGcate_spec_name(String gcate_spec_name) {
		this.gcate_spec_name = gcate_spec_name;
	}

	public String getGacte_m() {
		return gacte_m;
	}

	public void setGacte_m(String gacte_m) {
		this.gacte_m = gacte_m;
	}
}
