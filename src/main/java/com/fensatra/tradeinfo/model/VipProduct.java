/*
 * Holds a product-list response: status, message, and a list of Product records whose price and
 * date fields are strings.
 */
package com.fensatra.tradeinfo.model;

import java.util.List;

public class VipProduct {

	public List<Product> responseData;
	public String responseStatus;
	public String responseMsg;
	
	public class Product{
		public String ProductId;
		public String ProductName;
		public String ProductPrice;
		public String subscribed;
		public String MaxDate;
		public String Introduction;
	}
}
