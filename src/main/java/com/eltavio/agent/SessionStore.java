package com.eltavio.agent;

import android.app.Application;
import android.content.Context;

/**
 * The agent's state: the application and its ids, the device fields, the cache files, the session
 * and flush flags, and the address of the analytics service.
 */
class SessionStore {
	/** Host of the SOAP service; like the app's own servers it is reached through the proxy setting. */
	private static final String SERVICE_HOST = "203.0.113.10";
	/** Port of the SOAP service (SoapRequestTask takes it as its port argument). */
	private static final String SERVICE_PORT = "8080";

	/**
	 * The fields that are not volatile have no lock. A value set on one thread is only sure to be
	 * seen on another thread if other synchronization orders the two.
	 */
	private Application application = null;
	private String appId = null;
	private String sessionId = null;
	/** Set from the service's logDeviceInfo answer, or from the cached device row when offline. */
	private volatile String deviceId = null;
	private String cacheDir = null;
	private String brand = null;
	private String model = null;
	private String imei = null;
	private String msisdn = null;
	private String ipAddress = null;
	private String deviceFile = null;
	private String sessionFile = null;
	private String eventFile = null;
	private String profileFile = null;
	private String userName = null;
	private String password = null;
	/**
	 * stopped and flushing are volatile, so each thread sees the other threads' latest writes.
	 * Each read or write is a separate call, however, so reading a flag and then setting it is two
	 * steps, not one.
	 */
	private volatile boolean stopped = false;
	private volatile boolean flushing = false;

	public Context getContext() {
		return application;
	}
	public void setApplication(Application application) {
		this.application = application;
	}
	/**
	 * Host and port are both given as text; the port is "8080", not a number.
	 */
	public String getServiceHost() {
		return SERVICE_HOST;
	}
	public String getServicePort() {
		return SERVICE_PORT;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public void setCacheDir(String cacheDir) {
		this.cacheDir = cacheDir;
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
	public String getIpAddress() {
		return ipAddress;
	}
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	public String getDeviceFile() {
		return deviceFile;
	}
	public void setDeviceFile(String deviceFile) {
		this.deviceFile = deviceFile;
	}
	public String getSessionFile() {
		return sessionFile;
	}
	public void setSessionFile(String sessionFile) {
		this.sessionFile = sessionFile;
	}
	public String getEventFile() {
		return eventFile;
	}
	public void setEventFile(String eventFile) {
		this.eventFile = eventFile;
	}
	public String getProfileFile() {
		return profileFile;
	}
	public void setProfileFile(String profileFile) {
		this.profileFile = profileFile;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public boolean isStopped() {
		return stopped;
	}
	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}
	public boolean isFlushing() {
		return flushing;
	}
	public void setFlushing(boolean flushing) {
		this.flushing = flushing;
	}
}
