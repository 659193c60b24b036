package com.fensatra.tradeinfo.model;

import java.io.Serializable;
import java.util.List;

/**
 * Spending-history reply; responseData stays null when the payload has no list.
 */
public class SpendsEntity implements Serializable {    //消费记录

	private List<Spends> responseData;
	private String responseStatus;

	public String getResponseStatus() {
		return responseStatus;
	}

	public List<Spends> getResponseData() {
		return responseData;
	}

	/**
	 * Inner, non-static class, so creating one by hand needs an enclosing SpendsEntity.
	 */
	public class Spends implements Serializable {
		/**
		 * A serialized Spends also writes its enclosing SpendsEntity, so that class has to be
		 * Serializable too, or writing a Spends fails.
		 */
		private String orderid;         //订单号
		private String spendingamount;  //消费金额
		private String spendingdate;    //消费日期
		private String username;        //购买人

		public String getOrderid() {
			return orderid;
		}

		public String getSpendingamount() {
			return spendingamount;
		}

		public String getSpendingdate() {
			return spendingdate;
		}

		public String getUsername() {
			return username;
		}
	}
}
