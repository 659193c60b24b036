package com.eltavio.agent;

/**
 * A session record (Start or Stop) for logSessionInfo or the session.xml cache, a field for each of
 * the record's keys. All start null.
 */
class SessionInfo {
	private String id = null;
	private String sessionId = null;
	private String eventType = null;
	private String ipAddress = null;
	private String occurDate = null;
	private String appId = null;
	/**
	 * All seven fields start null and the setters check nothing, so a session record can be
	 * written with only some of its keys.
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
	 * @return the sessionId
	 */
	public String getSessionId() {
		return sessionId;
	}
	/**
	 * @param sessionId the sessionId to set
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	/**
	 * @return the eventType
	 */
	public String getEventType() {
		return eventType;
	}
	/**
	 * @param eventType the eventType to set
	 */
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	/**
	 * @return the ipAddress
	 */
	public String getIpAddress() {
		return ipAddress;
	}
	/**
	 * @param ipAddress the ipAddress to set
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	/**
	 * @return the occurDate
	 */
	public String getOccurDate() {
		return occurDate;
	}
	/**
	 * @param occurDate the occurDate to set
	 */
	public void setOccurDate(String occurDate) {
		this.occurDate = occurDate;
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
		this.deviceId = deviceId;
	}
	
}
