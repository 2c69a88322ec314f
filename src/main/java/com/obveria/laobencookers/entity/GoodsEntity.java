/*
 * Serializable type that has no fields of its own, only its serialVersionUID.
 */
package com.obveria.laobencookers.entity;

import java.io.Serializable;

/**
 * 商品
 */
public class GoodsEntity implements Serializable {
	private static final long serialVersionUID = 1L;
}
