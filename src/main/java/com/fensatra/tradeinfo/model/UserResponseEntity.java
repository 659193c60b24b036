package com.fensatra.tradeinfo.model;

/**
 * Login reply: the user record in responseData, null when the login failed.
 */
public class UserResponseEntity {

	public String responseStatus;    //响应状态
	public String responseMsg;		 //响应信息
	/**
	 * Null on a failed login; responseStatus and responseMsg then say why.
	 */
	public UserInfo responseData;    //用户信息

	public UserInfo getResponseData() {
		return responseData;
	}
}
