package com.fensatra.tradeinfo.model;

import java.util.List;

/**
 * Colleague-list reply: the users of the caller's company.
 */
public class ColleagueEntity {

	/**
	 * No setters, so only a JSON reader fills this; it stays null when the reply has no list.
	 */
	private List<UserInfo> responseData;

	public List<UserInfo> getResponseData() {
		return responseData;
	}

	/**
	 * Inner, non-static class, so creating one by hand needs an enclosing ColleagueEntity.
	 */
	public class UserInfo {
		private String userid;
		private String username;
		private String loginname;

		public String getUserid() {
			return userid;
		}

		public String getUsername() {
			return username;
		}

		public String getLoginname() {
			return loginname;
		}
	}
}
