package com.fensatra.tradeinfo.model;

import java.io.Serializable;
import java.util.List;

/**
 * Coupon-list reply (代金券) of one type: "1" usable, "0" used, "2" expired.
 */
public class CunponEntity {

	/**
	 * Null, not empty, when the reply carries no list.
	 */
	private List<ResPonseData> responseData;

	public List<ResPonseData> getResponseData() {
		return responseData;
	}

	/**
	 * One coupon; Serializable because the selected ones travel in an Intent.
	 */
	public static class ResPonseData implements Serializable {
		private String couponId;
		private String couponName;
		private String couponAmount;   //金额
		private String endTime;        //有效期至

		public String getCouponId() {
			return couponId;
		}

		public String getCouponName() {
			return couponName;
		}

		/**
		 * The server's text, not a number; parsing it can fail on input that is not a plain
		 * number.
		 */
		public String getCouponAmount() {
			return couponAmount;
		}

		public String getEndTime() {
			return endTime;
		}
	}
}
