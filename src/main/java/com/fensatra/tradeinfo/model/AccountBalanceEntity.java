/*
 * Holds a balance response: status and message strings, plus one Balance record with company id,
 * balance and accumulated spending.
 */
package com.fensatra.tradeinfo.model;

public class AccountBalanceEntity {

	public String responseStatus;    //响应状态
	public String responseMsg;		 //响应信息
    public Balance responseData;     //余额信息
    
    /**
     * Non-static inner class, so Java code needs an outer instance to create one.
     */
    public class Balance {
    	public String id;
    	public String companyid;
    	public String balance;
    	public String accumspendingamount;
    	public String isNewRecord;          //是否是新纪录
        public String updateDate;           //更新时间
    }
}
