package com.fensatra.tradeinfo.model;

import com.fensatra.tradeinfo.util.JsonUtils;

/**
 * The signed-in account, kept as JSON under the "LOGIN_INFO" preference; logged in means both
 * fields are set.
 */
public class LoginInfo {

	private String loginname;
	private String password;

	/**
	 * Needed by Gson to rebuild the stored account from its JSON.
	 */
	public LoginInfo() {
	}

	/**
	 * Both values must be non-empty for the account to count as logged in.
	 */
	public LoginInfo(String loginname, String password) {
		this.loginname = loginname;
		this.password = password;
	}

	public String getLoginname() {
		return loginname;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * The JSON of the fields, the form that is stored and read back with Gson.
	 */
	@Override
	public String toString() {
		return JsonUtils.toJson(this);
	}
}
