/*
 * Serializable holder for one int version. Unlike the text fields elsewhere, it is numeric and
 * reads 0 until set.
 */
package com.obveria.laobencookers.entity;

import java.io.Serializable;

/**
 * 版本
 */
public class VersionEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private int version;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
