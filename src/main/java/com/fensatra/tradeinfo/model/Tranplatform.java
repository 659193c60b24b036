/*
 * Holds one trading platform's code, name and URL as strings, each reached through a plain getter
 * and setter with no checks.
 */
package com.fensatra.tradeinfo.model;

public class Tranplatform {
	private String tranplatformcode;
	private String tranplatformname;
	/**
	 * The URL is stored as the given text and is never parsed or validated here.
	 */
	private String tranplatformurl;
	
	public String getTranplatformcode() {
		return tranplatformcode;
	}
	public void setTranplatformcode(String tranplatformcode) {
		this.tranplatformcode = tranplatformcode;
	}
	public String getTranplatformname() {
		return tranplatformname;
	}
	public void setTranplatformname(String tranplatformname) {
		this.tranplatformname = tranplatformname;
	}
	public String getTranplatformurl() {
		return tranplatformurl;
	}
	public void setTranplatformurl(String tranplatformurl) {
		this.tranplatformurl = tranplatformurl;
	}
	
	
}
