/*
 * The outer serializable type holds no fields. Its static nested GiftCenterSonEntity carries the
 * data of one item: picture, name, spec, price, plus a result and a result_type, all as text with
 * plain accessors.
 */
package com.obveria.laobencookers.entity;

import java.io.Serializable;

/**
 * 积分商城
 */
public class IntegeralShopEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 兑换礼物
	 */
	public static class GiftCenterSonEntity implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Because the class is static, instances are built without any outer IntegeralShopEntity,
		 * and serializing one does not drag an outer object along.
		 */
		private String integral_pic;
		private String integral_name;
		private String integral_spec;
		/**
		 * integral_price is kept as text; nothing here parses it or checks that it is a number.
		 */
		private String integral_price;
		/**
		 * result_type and result are stored separately. Nothing here ties the value of one to the
		 * other.
		 */
		private String result_type;
		private String result;

		public String getIntegral_pic() {
			return integral_pic;
		}

		public void setIntegral_pic(String integral_pic) {
			this.integral_pic = integral_pic;
		}

		public String getIntegral_name() {
			return integral_name;
		}

		public void setIntegral_name(String integral_name) {
			this.integral_name = integral_name;
		}

		public String getIntegral_spec() {
			return integral_spec;
		}

		public void setIntegral_spec(String integral_spec) {
			this.integral_spec = integral_spec;
		}

		public String getIntegral_price() {
			return integral_price;
		}

		public void setIntegral_price(String integral_price) {
			this.integral_price = integral_price;
		}

		public String getResult_type() {
			return result_type;
		}

		public void setResult_type(String result_type) {
			this.result_type = result_type;
		}

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}
	}
}
