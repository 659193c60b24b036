package com.eltavio.agent;

/**
 * A profile record for logProfileInfo or the profile.xml cache, a field for each of the record's keys.
 * Plain holder with no validation; setters accept null, so a getter of the "" fields can still
 * return null after a set.
 */
class ProfileInfo {
	/**
	 * The empty defaults hold only until a setter runs, because every setter stores its argument
	 * as it is, null included.
	 */
	private String id = "";
	private String userId = "";
	private String signInDate = "";
	private String appId = "";
	/**
	 * deviceId alone starts as null while the other fields start as empty strings, so callers must
	 * null-check only this getter.
	 */
	private String deviceId = null;
	
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}
	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * @return the signInDate
	 */
	public String getSignInDate() {
		return signInDate;
	}
	/**
	 * @param signInDate the signInDate to set
	 */
	public void setSignInDate(String signInDate) {
		this.signInDate = signInDate;
	}
	/**
	 * @return the appId
	 */
	public String getAppId() {
		return appId;
	}
	/**
	 * @param appId the appId to set
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}
	/**
	 * @return the deviceId
	 */
	public String getDeviceId() {
		return deviceId;
	}
	/**
	 * @param deviceId the deviceId to set
	 */
	public void setDeviceId(String deviceId) {
		// A null passed here leaves deviceId null, as it was at the start.
		this.deviceId = deviceId;
	}
	
}
