/*
 * Carries one device's app id, brand, model, IMEI, phone number and activation date as plain
 * strings. Every field starts null, and the setters store values without checking them.
 */
package com.eltavio.agent;

/**
 * A device record for logDeviceInfo or the device.xml cache.
 */
class DeviceInfo {
	private String appId = null;
	private String brand = null;
	private String model = null;
	private String imei = null;
	private String msisdn = null;
	/**
	 * Held as text, so any date formatting must happen before it is set.
	 */
	private String activeDate = null;

	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}

	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getMsisdn() {
		return msisdn;
	}
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getActiveDate() {
		return activeDate;
	}
	public void setActiveDate(String activeDate) {
		this.activeDate = activeDate;
	}
}
