/*
 * Public string fields for one user's account, login and contact data; loginNumber and isNewRecord
 * are also kept as text.
 */
package com.fensatra.tradeinfo.model;

public class UserInfo {
	
	public String lastdate;
	public String companyid;
	public String username;
	public String userid;
	public String loginname;
	public String telphone;
	public String email;
	public String registdate;	//注册日期
	public String userpassword;	
    public String loginNumber;
    public String isNewRecord;

}
