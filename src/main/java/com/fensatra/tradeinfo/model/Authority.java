/*
 * Public string fields for login, company, contact, certificate number, authority values and two
 * ukey times.
 */
package com.fensatra.tradeinfo.model;

public class Authority {

	public String loginname;
	public String companyname;
	public String telephone;
	public String companyaddress;
	public String certnum;
	public String platformauthority;
	public String serveauthority;
	public String ukeystarttime;
	public String ukeyendtime;
}
