/*
 * Wraps a recharge-history response: a status string, a message string and a list of Recharges
 * records. Each Recharges holds one payment's ids, amounts, platform, date, paid flag and payer,
 * all as strings behind plain accessors. Nothing is parsed or checked, so callers must convert
 * amounts and dates themselves.
 */
package com.fensatra.tradeinfo.model;

import java.io.Serializable;
import java.util.List;

public class RechargesEntity implements Serializable {    //充值记录
	
    /**
     * The getter and setter pass the list reference through unchanged, so a change made through
     * either is seen by every holder of that list. It stays null until set.
     */
    private  List<Recharges>  responseData;
    private  String responseStatus;
    private  String responseMsg ;
    
    public String getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(String responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getResponseMsg() {
		return responseMsg;
	}

	public void setResponseMsg(String responseMsg) {
		this.responseMsg = responseMsg;
	}

	public List<Recharges> getResponseData() {
		return responseData;
	}

	public void setResponseData(List<Recharges> responseData) {
		this.responseData = responseData;
	}

	/**
	 * Non-static inner class, so each instance holds a hidden reference to an enclosing
	 * RechargesEntity, and Java serialization writes that outer object along with it.
	 */
	public class Recharges implements Serializable{    
    	private String  id;
    	private String  isNewRecord;
    	private String  rechargeid;
    	private String  accountid;
    	/**
    	 * The three amount fields are text. Nothing here relates paymentamount to rechargeamount
    	 * and giftamount, so any total must be parsed and checked by the caller.
    	 */
    	private String  rechargeamount; //充值金额
    	private String  giftamount; //赠送金额
    	private String  paymentamount; //充值总额
    	private String  paymentplatform; //充值方式
    	private String  paymentdate; //充值日期
    	private String  platformid; //平台id
    	/**
    	 * Kept as a string, so any paid or unpaid test compares text, not a boolean.
    	 */
    	private String  ispay; //是否已缴费
    	private String  payuserid; //用户id
    	private String  payusername; //名称
    	
    	
    	
    	/**
    	 * The accessors below return and store values exactly as given, with no trimming or null
    	 * checks.
    	 */
    	public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getIsNewRecord() {
			return isNewRecord;
		}
		public void setIsNewRecord(String isNewRecord) {
			this.isNewRecord = isNewRecord;
		}
		public String getRechargeid() {
			return rechargeid;
		}
		public void setRechargeid(String rechargeid) {
			this.rechargeid = rechargeid;
		}
		public String getAccountid() {
			return accountid;
		}
		public void setAccountid(String accountid) {
			this.accountid = accountid;
		}
		public String getRechargeamount() {
			return rechargeamount;
		}
		public void setRechargeamount(String rechargeamount) {
			this.rechargeamount = rechargeamount;
		}
		public String getGiftamount() {
			return giftamount;
		}
		public void setGiftamount(String giftamount) {
			this.giftamount = giftamount;
		}
		public String getPaymentamount() {
			return paymentamount;
		}
		public void setPaymentamount(String paymentamount) {
			this.paymentamount = paymentamount;
		}
		public String getPaymentplatform() {
			return paymentplatform;
		}
		public void setPaymentplatform(String paymentplatform) {
			this.paymentplatform = paymentplatform;
		}
		public String getPaymentdate() {
			return paymentdate;
		}
		public void setPaymentdate(String paymentdate) {
			this.paymentdate = paymentdate;
		}
		public String getPlatformid() {
			return platformid;
		}
		public void setPlatformid(String platformid) {
			this.platformid = platformid;
		}
		public String getIspay() {
			return ispay;
		}
		public void setIspay(String ispay) {
			this.ispay = ispay;
		}
		public String getPayuserid() {
			return payuserid;
		}
		public void setPayuserid(String payuserid) {
			this.payuserid = payuserid;
		}
		public String getPayusername() {
			return payusername;
		}
		public void setPayusername(String payusername) {
			this.payusername = payusername;
		}
    	
    	
    }

}
