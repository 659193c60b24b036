/*
 * Mirrors an order response in nested inner classes: outer status and message, then one
 * ProductOrder with its id, amount and order list, where each order has a product, an amount and
 * authority user names.
 */
package com.fensatra.tradeinfo.model;

import java.io.Serializable;
import java.util.List;

public class ProductOrderEntity implements Serializable {
	
	public String responseStatus;    //响应状态
	public String responseMessage;		 //响应信息
    public ProductOrder responseData;
    public class ProductOrder implements Serializable{
    	public String mainorderid;
    	public String orderamount;
    	public List<order> productorderlist;
    	public class order{
    	    public String productname;
    	    public String orderamount;
    	    public List<authority> authoritylist;
    	    	public class authority{
    	    		public String username;
    	    	}
    	}
    }
}
