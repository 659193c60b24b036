/*
 * Holds one deposit record as strings: bank, project, trade and package codes, company, state and
 * three dates. The fields have no access modifier, so classes in this package can read them
 * directly as well as through the accessors. toString builds a new Gson on each call and returns
 * its JSON for this object.
 */
package com.fensatra.tradeinfo.model;

import com.google.gson.Gson;

public class Deposit {
	
	String bankName; //开户行
	String tenderProject;	//招标项目
	String isData;
	String tradeCode; //交易编码
	String packageCode;
	String bidPackageCode; //标段编码
	String corporation;
	String marginState; 	//保证金状态
	/**
	 * All three dates are unparsed strings, and nothing here checks their format or order.
	 */
	String receiveDate; //收款日期
	String refundDate; 	//退款日期
	String operatingDate; 	//操作日期

	
	
	
	
	public String getIsData() {
		return isData;
	}
	public void setIsData(String isData) {
		this.isData = isData;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getTenderProject() {
		return tenderProject;
	}
	public void setTenderProject(String tenderProject) {
		this.tenderProject = tenderProject;
	}
	public String getTradeCode() {
		return tradeCode;
	}
	public void setTradeCode(String tradeCode) {
		this.tradeCode = tradeCode;
	}
	public String getPackageCode() {
		return packageCode;
	}
	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}
	public String getBidPackageCode() {
		return bidPackageCode;
	}
	public void setBidPackageCode(String bidPackageCode) {
		this.bidPackageCode = bidPackageCode;
	}
	public String getCorporation() {
		return corporation;
	}
	public void setCorporation(String corporation) {
		this.corporation = corporation;
	}
	public String getMarginState() {
		return marginState;
	}
	public void setMarginState(String marginState) {
		this.marginState = marginState;
	}
	public String getReceiveDate() {
		return receiveDate;
	}
	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}
	public String getRefundDate() {
		return refundDate;
	}
	public void setRefundDate(String refundDate) {
		this.refundDate = refundDate;
	}
	public String getOperatingDate() {
		return operatingDate;
	}
	public void setOperatingDate(String operatingDate) {
		this.operatingDate = operatingDate;
	}
	
	/**
	 * Gson writes fields by name and by default leaves out null ones, so an unset field is missing
	 * from the text rather than shown as null.
	 */
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
	
	
	
}
