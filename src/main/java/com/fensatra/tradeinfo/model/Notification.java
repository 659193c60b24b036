/*
 * Holds one notification's id, name, time and recharge flag as strings. Notifications sort in
 * descending string order of notificationTime.
 */
package com.fensatra.tradeinfo.model;

import com.fensatra.tradeinfo.util.JsonUtils;

import java.io.Serializable;

public class Notification implements Serializable,Comparable<Notification>{

	private String notificationId;
	private String notificationName;
	private String notificationTime;
	/**
	 * Kept as a string, not a boolean, and no values are checked here.
	 */
	private String isRecharge;
	public String getNotificationId() {
		return notificationId;
	}
	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}
	public String getNotificationName() {
		return notificationName;
	}
	public void setNotificationName(String notificationName) {
		this.notificationName = notificationName;
	}
	public String getNotificationTime() {
		return notificationTime;
	}
	public void setNotificationTime(String notificationTime) {
		this.notificationTime = notificationTime;
	}
	
	
	public String getIsRecharge() {
		return isRecharge;
	}
	public void setIsRecharge(String isRecharge) {
		this.isRecharge = isRecharge;
	}
	/**
	 * Reversed comparison: of two times "B" and "A", the one at "B" comes first. Both
	 * notificationTime values must be non-null, or NullPointerException is thrown.
	 */
	@Override
	public int compareTo(Notification another) {
		return (another.notificationTime.compareTo(this.notificationTime));
	}
	
	@Override
	public String toString() {
		return JsonUtils.toJson(this);
	}
	
	
}
