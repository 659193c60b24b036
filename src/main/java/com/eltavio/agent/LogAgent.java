/*
 * Collects analytics records for an Android app: a device record, session start and stop records,
 * page and custom events, and sign-in profiles. Each record is either uploaded through an
 * asynchronous SOAP call or, when the device is offline, appended to one of four XML cache files.
 * The constructor fills a shared session store with the app id, a new session id, device details
 * and the cache file paths, then starts the heartbeat thread. Each heartbeat pings the service,
 * and a matching reply makes the ping's callback call flushCachedData, which re-sends every cached
 * record and deletes the files. Callbacks write back into the same store: the device-record
 * callbacks set the device id, and the session callback ends the process after stopSession.
 */
package com.eltavio.agent;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

public class LogAgent {
	/**
	 * Holds ids, device details, cache paths and flags; the callback classes read and write it
	 * too, so it is the state shared across calls and replies.
	 */
	SessionStore sessionStore = null;
	/**
	 * Read by the heartbeat loop before each ping and cleared by the session callback when a
	 * stopped session's upload finishes.
	 */
	Boolean running = true;
	/** 构造函数 */
	public LogAgent(Application app) {
		// 创建sessionStore并初始化
		this.sessionStore = new SessionStore();
		// With a null app, or an app id that is null or empty, the store keeps only its defaults:
		// no session id, no cache paths and no heartbeat thread.
		if (app != null) {
			String appId = AgentUtils.getAppId(app);
			// The empty-string tests below use reference comparison, so only the interned literal
			// counts as empty there.
			if (appId != null && !appId.equals("")) {
				sessionStore.setApplication(app);
				sessionStore.setAppId(appId);
				// One session id per agent instance; every session and event record built later
				// reuses it.
				sessionStore.setSessionId(AgentUtils.newId());
				String filePath = AgentUtils.getCacheDir(app);
				// Returning here leaves the device details and all four cache paths unset, so the
				// save methods return without writing and no heartbeat starts.
				if (filePath == null || filePath == "") {
					return;
				} else {
					sessionStore.setCacheDir(filePath);
				}
				// get device information
				String brand = DeviceUtils.getBrand();
				// Each missing device detail falls back to the text unknow, so the store gets a
				// value for every detail the records copy.
				if (brand == null || brand == "") { brand = "unknow"; }
				sessionStore.setBrand(brand);
				String model = DeviceUtils.getModel();
				if (model == null || model == "") { model = "unknow"; }
				sessionStore.setModel(model);
				String imei = DeviceUtils.getImei(app);
				if (imei == null || imei == "") { imei = "unknow"; }
				sessionStore.setImei(imei);
				String msisdn = DeviceUtils.getMsisdn(app);
				if (msisdn == null || msisdn == "") { msisdn = "unknow"; }
				sessionStore.setMsisdn(msisdn);
				String ipAddress = DeviceUtils.getIpAddress();
				if (ipAddress == null || ipAddress == "") { ipAddress = "unknow"; }
				sessionStore.setIpAddress(ipAddress);
				// set cached file path
				String cacheFilePath = filePath + "/device.xml";
				sessionStore.setDeviceFile(cacheFilePath);
				cacheFilePath = filePath + "/session.xml";
				sessionStore.setSessionFile(cacheFilePath);
				cacheFilePath = filePath + "/event.xml";
				sessionStore.setEventFile(cacheFilePath);
				cacheFilePath = filePath + "/profile.xml";
				sessionStore.setProfileFile(cacheFilePath);
				// Started last, only after every cache path is set, so a ping and the flush it may
				// trigger find all four paths in place.
				HeartbeatRunnable tRunnable = new HeartbeatRunnable(this);
				Thread thread = new Thread(tRunnable);
				thread.start();
			}
		}
	}
	
	public void setUserInfo(String userName, String password) {
		this.sessionStore.setUserName(userName);
		this.sessionStore.setPassword(password);
	}

	/** 服务会话开始 */
	public void startSession() {
		// fill device information
		DeviceInfo deviceInfo = new DeviceInfo();
		deviceInfo.setBrand(this.sessionStore.getBrand());
		deviceInfo.setModel(this.sessionStore.getModel());
		deviceInfo.setImei(this.sessionStore.getImei());
		deviceInfo.setMsisdn(this.sessionStore.getMsisdn());
		// The device and session records each take the time separately, so the active date and the
		// occur date can differ slightly.
		deviceInfo.setActiveDate(AgentUtils.currentTime());
		deviceInfo.setAppId(this.sessionStore.getAppId());
		// fill session information
		SessionInfo sessionInfo = new SessionInfo();
		// A fresh record id per start, while the session id below stays the same for the agent's
		// life.
		sessionInfo.setId(AgentUtils.newId());
		sessionInfo.setSessionId(this.sessionStore.getSessionId());
		sessionInfo.setEventType("Start");
		sessionInfo.setIpAddress(this.sessionStore.getIpAddress());
		sessionInfo.setOccurDate(AgentUtils.currentTime());
		sessionInfo.setAppId(this.sessionStore.getAppId());
		// Online, the device record goes first, and its callback sends the session record once the
		// service returns a device id. Offline, saveDeviceInfo finds or creates the local device
		// id before the session record copies it, so both paths give the session its device id
		// from the device step.
		if (AgentUtils.isOnline(this.sessionStore.getContext())) {
			this.sendDeviceInfoThenSession(deviceInfo, sessionInfo);
		} else {
			this.saveDeviceInfo(deviceInfo, "locale");
			sessionInfo.setDeviceId(this.sessionStore.getDeviceId());
			this.saveSessionInfo(sessionInfo, "locale");
		}
	}

	/** 服务会话结束 */
	public void stopSession() {
		// fill session information
		SessionInfo sessionInfo = new SessionInfo();
		sessionInfo.setId(AgentUtils.newId());
		sessionInfo.setSessionId(this.sessionStore.getSessionId());
		sessionInfo.setEventType("Stop");
		sessionInfo.setIpAddress(this.sessionStore.getIpAddress());
		sessionInfo.setOccurDate(AgentUtils.currentTime());
		sessionInfo.setAppId(this.sessionStore.getAppId());
		// Taken from the store as it is now; unlike startSession, no device record is sent first.
		sessionInfo.setDeviceId(this.sessionStore.getDeviceId());
		// Set before the upload so the session callback's onFinish sees it and ends the process.
		// From then on, any finished session upload does so, including ones sent by a later flush.
		this.sessionStore.setStopped(true);
		if (AgentUtils.isOnline(this.sessionStore.getContext())) {
			this.sendSessionInfo(sessionInfo);
		} else {
			// Offline, the stop record is only cached; no callback runs, so the process keeps
			// going and the heartbeat keeps pinging.
			this.saveSessionInfo(sessionInfo, "local");
		}
	}
	
	/** 页面进入 */
	public void onPageStart(Activity activity) {
		// The two page events differ only in their event type; logPage fills in the rest from the
		// activity.
		this.logPage(activity, "PageStart");
	}
	
	/** 页面离开 */
	public void onPageStop(Activity activity) {
		this.logPage(activity, "PageStop");
	}

	/** 服务档案信息 */
	public void logProfile(String userId) {
		ProfileInfo profileInfo = new ProfileInfo();
		profileInfo.setId(AgentUtils.newId());
		profileInfo.setUserId(userId);
		// Taken from the store at call time, so it reflects the latest device-record reply or
		// offline device lookup.
		profileInfo.setDeviceId(this.sessionStore.getDeviceId());
		profileInfo.setSignInDate(AgentUtils.currentTime());
		profileInfo.setAppId(this.sessionStore.getAppId());
		if (AgentUtils.isOnline(this.sessionStore.getContext())) {
			this.sendProfileInfo(profileInfo);
		} else {
			this.saveProfileInfo(profileInfo, "locale");
		}
	}

	/** 页面事件信息 */
	public void logEvent(String eventType, Context context, Object objectName,
			String relatedContent, String tag) {
		EventInfo eventInfo = new EventInfo();
		eventInfo.setId(AgentUtils.newId());
		eventInfo.setSessionId(this.sessionStore.getSessionId());
		eventInfo.setEventType(eventType);
		// Context and objectName are turned into text with toString, so both must be non-null.
		// RelatedContent and tag may be null, since sendEventInfo sends a null there as an empty
		// value.
		eventInfo.setContext(context.toString());
		eventInfo.setObjectName(objectName.toString());
		eventInfo.setRelatedContent(relatedContent);
		eventInfo.setOccurDate(AgentUtils.currentTime());
		eventInfo.setTag(tag);
		eventInfo.setAppId(this.sessionStore.getAppId());
		// Like the other log methods, it sends now when online and otherwise appends to the cache
		// file for the heartbeat flush to send later.
		if (AgentUtils.isOnline(this.sessionStore.getContext())) {
			this.sendEventInfo(eventInfo);
		} else {
			this.saveEventInfo(eventInfo, "locale");
		}
	}

	/**
	 * 发送设备信息
	 * 
	 * @param deviceInfo
	 *            设备信息
	 */
	private void sendDeviceInfo(DeviceInfo deviceInfo) {
		// 设置Web Service参数
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// Six parameters in a fixed order: appId, brand, model, imei, msisdn, activeDate. No
		// device id is sent, because the callback takes the device id from the reply.
		NameValuePair param1 = new NameValuePair();
		param1.setName("appId");
		param1.setValue(deviceInfo.getAppId());
		params.add(param1);
		NameValuePair param2 = new NameValuePair();
		param2.setName("brand");
		param2.setValue(deviceInfo.getBrand());
		params.add(param2);
		NameValuePair param3 = new NameValuePair();
		param3.setName("model");
		param3.setValue(deviceInfo.getModel());
		params.add(param3);
		NameValuePair param4 = new NameValuePair();
		param4.setName("imei");
		param4.setValue(deviceInfo.getImei());
		params.add(param4);
		NameValuePair param5 = new NameValuePair();
		param5.setName("msisdn");
		param5.setValue(deviceInfo.getMsisdn());
		params.add(param5);
		NameValuePair param6 = new NameValuePair();
		param6.setName("activeDate");
		param6.setValue(deviceInfo.getActiveDate());
		params.add(param6);
		// 创建异步任务
		new AsyncSoapCall(this.sessionStore.getServiceHost(),
				this.sessionStore.getServicePort(), "logDeviceInfo", params,
				new DeviceInfoCallback(this));
	}

	/**
	 * 发送设备信息完成后发送会话服务信息
	 * 
	 * @param deviceInfo
	 *            设备信息
	 * @param sessionInfo
	 *            会话信息
	 */
	private void sendDeviceInfoThenSession(DeviceInfo deviceInfo,
			SessionInfo sessionInfo) {
		// 设置Web Service参数
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// Builds the same six parameters as sendDeviceInfo; only the callback differs, since it
		// carries the session record to send after the device id arrives.
		NameValuePair param1 = new NameValuePair();
		param1.setName("appId");
		param1.setValue(deviceInfo.getAppId());
		params.add(param1);
		NameValuePair param2 = new NameValuePair();
		param2.setName("brand");
		param2.setValue(deviceInfo.getBrand());
		params.add(param2);
		NameValuePair param3 = new NameValuePair();
		param3.setName("model");
		param3.setValue(deviceInfo.getModel());
		params.add(param3);
		NameValuePair param4 = new NameValuePair();
		param4.setName("imei");
		param4.setValue(deviceInfo.getImei());
		params.add(param4);
		NameValuePair param5 = new NameValuePair();
		param5.setName("msisdn");
		param5.setValue(deviceInfo.getMsisdn());
		params.add(param5);
		NameValuePair param6 = new NameValuePair();
		param6.setName("activeDate");
		param6.setValue(deviceInfo.getActiveDate());
		params.add(param6);
		// 创建异步任务
		new AsyncSoapCall(this.sessionStore.getServiceHost(),
				this.sessionStore.getServicePort(), "logDeviceInfo", params,
				new DeviceSessionCallback(this, sessionInfo));
	}

	/**
	 * 保存设备信息
	 * 
	 * @param deviceInfo
	 *            设备信息
	 * @param location
	 *            存储位置标识（未使用）
	 */
	private void saveDeviceInfo(DeviceInfo deviceInfo, String location) {
		// Without a cache folder (see the constructor) there is no file to keep the record in.
		if (this.sessionStore.getDeviceFile() == null) { return; }
		// Reads the whole file, adds at most one device and rewrites it, so each save costs a full
		// read and write.
		SAXReader saxBuilder = new SAXReader();
		File file = new File(this.sessionStore.getDeviceFile());
		Boolean check = false;
		// A missing file is first written with an empty devices root, so the read below has a
		// document to parse.
		if (!fileExists(this.sessionStore.getDeviceFile()))
			createXmlFile(this.sessionStore.getDeviceFile(), "devices");
		try {
			Document doc = saxBuilder.read(file);
			Element root = doc.getRootElement();
			List<?> list = root.elements("device");
			String id = null;
			// Looks for an earlier record with the same imei and app id; a match reuses its id, so
			// repeated offline starts on one device keep one record. Example: a file whose single
			// device has the store's imei and appId sets check to true and keeps that record's id.
			for (int i = 0; i < list.size(); ++i) {
				Element device = (Element) list
						.get(i);
				id = device.elementText("id");
				String imei = device.elementText("imei");
				String appId = device.elementText("appId");
				if (imei.equals(this.sessionStore.getImei())
						&& appId.equals(this.sessionStore.getAppId())) {
					check = true;
					break;
				}
			}
			// Without a match, the id left over from the loop is replaced by a fresh one and a new
			// device element is appended.
			if (!check) {
				id = AgentUtils.newId();
				Element newDevice = root.addElement("device");
				newDevice.addElement("appId")
						.setText(deviceInfo.getAppId());
				newDevice.addElement("id").setText(id);
				newDevice.addElement("brand")
						.setText(deviceInfo.getBrand());
				newDevice.addElement("model")
						.setText(deviceInfo.getModel());
				newDevice.addElement("imei").setText(deviceInfo.getImei());
				newDevice.addElement("msisdn").setText(
						deviceInfo.getMsisdn());
				newDevice.addElement("activeDate").setText(
						deviceInfo.getActiveDate());
				// The file is rewritten only when a device was added; a reused id needs no write.
				writeXml(doc, this.sessionStore.getDeviceFile());
			}
			// Either path ends by making this id the store's device id, which startSession's
			// offline branch then copies into the session record.
			this.sessionStore.setDeviceId(id);
		} catch (DocumentException e) {
			// On a parse failure nothing is written and the stored device id is left as it was.
			Log.e("MyEltaVioAgent", e.getMessage());
		}
	}

	/**
	 * 发送服务档案信息
	 * 
	 * @param profileInfo
	 *            服务档案
	 */
	private void sendProfileInfo(ProfileInfo profileInfo) {
		// 设置Web Service参数
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// Five parameters: appId, id, userId, deviceId, signInDate; the callback only logs the
		// outcome.
		NameValuePair param1 = new NameValuePair();
		param1.setName("appId");
		param1.setValue(profileInfo.getAppId());
		params.add(param1);
		NameValuePair param2 = new NameValuePair();
		param2.setName("id");
		param2.setValue(profileInfo.getId());
		params.add(param2);
		NameValuePair param3 = new NameValuePair();
		param3.setName("userId");
		param3.setValue(profileInfo.getUserId());
		params.add(param3);
		NameValuePair param4 = new NameValuePair();
		param4.setName("deviceId");
		param4.setValue(profileInfo.getDeviceId());
		params.add(param4);
		NameValuePair param5 = new NameValuePair();
		param5.setName("signInDate");
		param5.setValue(profileInfo.getSignInDate());
		params.add(param5);
		// 创建异步任务
		new AsyncSoapCall(this.sessionStore.getServiceHost(),
				this.sessionStore.getServicePort(), "logProfileInfo", params,
				new ProfileInfoCallback(this));
	}

	/**
	 * 保存服务档案信息
	 * 
	 * @param profileInfo
	 *            服务档案信息
	 * @param location
	 *            存储位置标识（未使用）
	 */
	private void saveProfileInfo(ProfileInfo profileInfo, String location) {
		// Same early exit as the other save methods: without a cache path the record is dropped.
		if (this.sessionStore.getProfileFile() == null) { return; }
		// 设置本地缓存文件
		SAXReader saxBuilder = new SAXReader();
		File file = new File(this.sessionStore.getProfileFile());
		if (!fileExists(this.sessionStore.getProfileFile()))
			createXmlFile(this.sessionStore.getProfileFile(), "profiles");
		try {
			// Profiles are appended without a duplicate check, unlike device records, so each
			// offline sign-in adds one element.
			Document doc = saxBuilder.read(file);
			// get cache file root.
			Element root = doc.getRootElement();
			Element newProfile = root.addElement("profile");
			newProfile.addElement("appId").setText(profileInfo.getAppId());
			newProfile.addElement("id").setText(profileInfo.getId());
			newProfile.addElement("userId").setText(profileInfo.getUserId());
			newProfile.addElement("deviceId").setText(profileInfo.getDeviceId());
			newProfile.addElement("signInDate").setText(profileInfo.getSignInDate());
			writeXml(doc, this.sessionStore.getProfileFile());
		} catch (DocumentException e) {
			Log.e("MyEltaVioAgent", e.getMessage());
		}
	}

	/**
	 * 发送会话服务信息
	 * 
	 * @param sessionInfo
	 *            会话信息
	 */
	void sendSessionInfo(SessionInfo sessionInfo) {
		// 设置Web Service参数
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		// Seven parameters in the order appId, id, sessionId, deviceId, eventType, ipAddress,
		// occurDate. The method is package-visible because the device-session callback calls it
		// with the pending session record.
		NameValuePair param1 = new NameValuePair();
		param1.setName("appId");
		param1.setValue(sessionInfo.getAppId());
		params.add(param1);
		NameValuePair param2 = new NameValuePair();
		param2.setName("id");
		param2.setValue(sessionInfo.getId());
		params.add(param2);
		NameValuePair param3 = new NameValuePair();
		param3.setName("sessionId");
		param3.setValue(sessionInfo.getSessionId());
		params.add(param3);
		NameValuePair param4 = new NameValuePair();
		param4.setName("deviceId");
		param4.setValue(sessionInfo.getDeviceId());
		params.add(param4);
		NameValuePair param5 = new NameValuePair();
		param5.setName("eventType");
		param5.setValue(sessionInfo.getEventType());
		params.add(param5);
		NameValuePair param6 = new NameValuePair();
		param6.setName("ipAddress");
		param6.setValue(sessionInfo.getIpAddress());
		params.add(param6);
		NameValuePair param7 = new NameValuePair();
		param7.setName("occurDate");
		param7.setValue(sessionInfo.getOccurDate());
		params.add(param7);
		// 创建异步任务
		new AsyncSoapCall(this.sessionStore.getServiceHost(),
				this.sessionStore.getServicePort(), "logSessionInfo", params,
				new SessionInfoCallback(this));
	}

	/**
	 * 保存会话信息
	 * 
	 * @param sessionInfo
	 *            会话信息
	 * @param location
	 *            存储位置标识（未使用）
	 */
	private void saveSessionInfo(SessionInfo sessionInfo, String location) {
		if (this.sessionStore.getSessionFile() == null) { return; }
		// 设置本地缓存文件
		SAXReader saxBuilder = new SAXReader();
		File file = new File(this.sessionStore.getSessionFile());
		if (!fileExists(this.sessionStore.getSessionFile()))
			createXmlFile(this.sessionStore.getSessionFile(), "sessions");
		try {
			Document doc = saxBuilder.read(file);
			// get cache file root.
			Element root = doc.getRootElement();
			// Each session record is appended as it is; the start and stop records of one session
			// share its sessionId and differ by eventType.
			Element newSession = root.addElement("session");
			newSession.addElement("appId").setText(sessionInfo.getAppId());
			newSession.addElement("id").setText(sessionInfo.getId());
			newSession.addElement("sessionId").setText(sessionInfo.getSessionId());
			newSession.addElement("deviceId").setText(sessionInfo.getDeviceId());
			newSession.addElement("eventType").setText(sessionInfo.getEventType());
			newSession.addElement("ipAddress").setText(sessionInfo.getIpAddress());
			newSession.addElement("occurDate").setText(sessionInfo.getOccurDate());
			writeXml(doc, this.sessionStore.getSessionFile());
		} catch (DocumentException e) {
			Log.e("MyEltaVioAgent", e.getMessage());
		}
	}

	/**
	 * 发送页面事件信息
	 * 
	 * @param eventInfo
	 *            事件信息
	 */
	private void sendEventInfo(EventInfo eventInfo) {
		// 设置Web Service参数
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// The first four fields are required: if appId, id, sessionId or eventType is null or
		// empty, the method returns and the event is neither sent nor cached.
		NameValuePair param1 = new NameValuePair();
		String aParam = eventInfo.getAppId();
		if (aParam != null && aParam != "") {
			param1.setName("appId");
			param1.setValue(aParam);
			params.add(param1);
		} else {
			return;
		}
		NameValuePair param2 = new NameValuePair();
		aParam = eventInfo.getId();
		if (aParam != null && aParam != "") {
			param2.setName("id");
			param2.setValue(aParam);
			params.add(param2);
		} else {
			return;
		}
		NameValuePair param3 = new NameValuePair();
		aParam = eventInfo.getSessionId();
		if (aParam != null && aParam != "") {
			param3.setName("sessionId");
			param3.setValue(aParam);
			params.add(param3);
		} else {
			return;
		}
		NameValuePair param4 = new NameValuePair();
		aParam = eventInfo.getEventType();
		if (aParam != null && aParam != "") {
			param4.setName("eventType");
			param4.setValue(aParam);
			params.add(param4);
		} else {
			return;
		}
		// The remaining fields are optional and default to an empty value, except occurDate.
		// Example: a cached event read back without a tag element gets null from elementText and
		// is sent with an empty tag.
		NameValuePair param5 = new NameValuePair();
		aParam = eventInfo.getContext();
		if (aParam == null || aParam == "")
			aParam = "";
		param5.setName("context");
		param5.setValue(aParam);
		params.add(param5);
		NameValuePair param6 = new NameValuePair();
		aParam = eventInfo.getObjectName();
		if (aParam == null || aParam == "")
			aParam = "";
		param6.setName("objectName");
		param6.setValue(aParam);
		params.add(param6);
		NameValuePair param7 = new NameValuePair();
		aParam = eventInfo.getRelatedContent();
		if (aParam == null || aParam == "")
			aParam = "";
		param7.setName("relatedContent");
		param7.setValue(aParam);
		params.add(param7);
		NameValuePair param8 = new NameValuePair();
		// A missing occur date is replaced by the send time, so such an event is dated by its
		// upload.
		aParam = eventInfo.getOccurDate();
		if (aParam == null || aParam == "")
			aParam = AgentUtils.currentTime();
		param8.setName("occurDate");
		param8.setValue(aParam);
		params.add(param8);
		NameValuePair param9 = new NameValuePair();
		aParam = eventInfo.getTag();
		if (aParam == null || aParam == "")
			aParam = "";
		param9.setName("tag");
		param9.setValue(aParam);
		params.add(param9);
		// 创建异步任务
		new AsyncSoapCall(this.sessionStore.getServiceHost(),
				this.sessionStore.getServicePort(), "logEventInfo", params,
				new EventInfoCallback(this));
	}

	/**
	 * 保存页面事件信息
	 * 
	 * @param eventInfo
	 *            页面事件
	 * @param location
	 *            存储位置标识（未使用）
	 */
	private void saveEventInfo(EventInfo eventInfo, String location) {
		if (this.sessionStore.getEventFile() == null) { return; }
		// 设置本地缓存文件
		SAXReader saxBuilder = new SAXReader();
		File file = new File(this.sessionStore.getEventFile());
		if (!fileExists(this.sessionStore.getEventFile()))
			createXmlFile(this.sessionStore.getEventFile(), "events");
		try {
			Document doc = saxBuilder.read(file);
			// get cache file root.
			Element root = doc.getRootElement();
			// Written with the same element names that flushCachedData reads back, so renaming one
			// side breaks the other.
			Element newEvent = root.addElement("event");
			newEvent.addElement("appId").setText(eventInfo.getAppId());
			newEvent.addElement("id").setText(eventInfo.getId());
			newEvent.addElement("sessionId").setText(eventInfo.getSessionId());
			newEvent.addElement("eventType").setText(eventInfo.getEventType());
			newEvent.addElement("context").setText(eventInfo.getContext());
			newEvent.addElement("objectName").setText(eventInfo.getObjectName());
			newEvent.addElement("relatedContent").setText(eventInfo.getRelatedContent());
			newEvent.addElement("occurDate").setText(eventInfo.getOccurDate());
			newEvent.addElement("tag").setText(eventInfo.getTag());
			writeXml(doc, this.sessionStore.getEventFile());
		} catch (DocumentException e) {
			Log.e("MyEltaVioAgent", e.getMessage());
		}
	}

	/**
	 * 记录页面事件信息
	 * 
	 * @param activity
	 *            页面活动对象
	 * @param eventType
	 *            事件类型
	 */
	private void logPage(Activity activity, String eventType) {
		// The activity's toString text serves as the page context.
		String className = activity.toString();
		if (className == null || className == "")
			className = "";
		String title = activity.getTitle().toString();
		String tag = "";
		// The action bar fills in only when the window title is empty: its title becomes the
		// related content and its subtitle the tag. Otherwise the tag stays empty.
		if (title == null || title == "") {
			ActionBar ab = activity.getActionBar();
			if (ab != null) {
				if (ab.getTitle() != null) {
					title = ab.getTitle().toString();
				}
				if (ab.getSubtitle() != null) {
					tag = ab.getSubtitle().toString();
				}
			}
		}
		// fill information of page event
		EventInfo eventInfo = new EventInfo();
		eventInfo.setId(AgentUtils.newId());
		eventInfo.setSessionId(this.sessionStore.getSessionId());
		eventInfo.setEventType(eventType);
		eventInfo.setContext(className);
		// Page events name no object, so logPage always sets an empty objectName.
		eventInfo.setObjectName("");
		eventInfo.setRelatedContent(title);
		eventInfo.setOccurDate(AgentUtils.currentTime());
		eventInfo.setTag(tag);
		eventInfo.setAppId(this.sessionStore.getAppId());
		if (AgentUtils.isOnline(this.sessionStore.getContext())) {
			this.sendEventInfo(eventInfo);
		} else {
			this.saveEventInfo(eventInfo, "locale");
		}
	}

	/**
	 * 写Xml文件
	 * 
	 * @param doc
	 *            Document对象
	 * @param filePath
	 *            文件路径
	 */
	private void writeXml(Document doc, String filePath) {
		try (FileWriter out = new FileWriter(new File(filePath))) {
			// Pretty-printed and declared as utf-8; the whole document replaces the file's old
			// contents.
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("utf-8");
			XMLWriter xmlout = new XMLWriter(out, format);
			xmlout.write(doc);
			xmlout.close();
		} catch (Exception e) {
			Log.e("MyEltaVioAgent", e.getMessage());
		}
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param filePath
	 *            文件路径
	 * @return 文件存在时为true
	 */
	private boolean fileExists(String filePath) {
		File file = new File(filePath);
		return file.exists();
	}

	/**
	 * 创建文件
	 * 
	 * @param filePath
	 *            文件路径
	 * @param rootName
	 *            根节点名称
	 */
	private void createXmlFile(String filePath, String rootName) {
		// A root-only document, so a first read finds the expected root and an empty list of
		// records.
		Document doc = DocumentHelper.createDocument();
		doc.addElement(rootName);
		writeXml(doc, filePath);
	}
	
	/** 测试服务是否可用，成功后由回调上传本地缓存 */
	final void pingService() {
		// Offline, no ping goes out, so no flush starts until a later heartbeat finds the device
		// online.
		if (AgentUtils.isOnline(this.sessionStore.getContext())) {
			// 设置Web Service参数
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair param1 = new NameValuePair();
			param1.setName("appId");
			param1.setValue(this.sessionStore.getAppId());
			params.add(param1);
			NameValuePair param2 = new NameValuePair();
			// The fixed name is echoed in the greeting that the ping callback checks before
			// flushing.
			param2.setName("yourName");
			param2.setValue("sampleuser");
			params.add(param2);
			// 创建异步任务
			new AsyncSoapCall(this.sessionStore.getServiceHost(),
					this.sessionStore.getServicePort(), "testService", params,
					new TestServiceCallback(this));
		}
	}
	
	/** 上传本地缓存的记录并删除缓存文件 */
	final void flushCachedData() {
		// The flushing flag keeps a second ping reply from starting a flush while one is running;
		// it is cleared at the end.
		if (!this.sessionStore.isFlushing()) {
			this.sessionStore.setFlushing(true);
			// One reader serves all four files, handled in the order devices, sessions, events,
			// profiles.
			SAXReader saxBuilder = new SAXReader();
			String filePath = this.sessionStore.getDeviceFile();
			File file = new File(filePath);
			// devices
			if (this.fileExists(filePath)) {
				try {
					Document doc = saxBuilder.read(file);
					Element root = doc.getRootElement();
					@SuppressWarnings("unchecked")
					List<Element> list = root.elements("device");
					// Each cached device is re-sent with the plain device callback, so a code-0
					// reply overwrites the store's device id with the one the service returns.
					for (int i = 0; i < list.size(); ++i) {
						Element device = list.get(i);
						DeviceInfo deviceInfo = new DeviceInfo();
						deviceInfo.setBrand(device.elementText("brand"));
						deviceInfo.setModel(device.elementText("model"));
						deviceInfo.setImei(device.elementText("imei"));
						deviceInfo.setMsisdn(device.elementText("msisdn"));
						deviceInfo.setActiveDate(device.elementText("activeDate"));
						deviceInfo.setAppId(device.elementText("appId"));
						this.sendDeviceInfo(deviceInfo);
					}
					// The file is deleted once the sends are issued, without waiting for their
					// replies; a parse failure skips the delete and leaves the file for the next
					// flush.
					file.delete();
				} catch (DocumentException e) {
					Log.e("MyEltaVioAgent", e.getMessage());
				}
			}
			// sessions
			filePath = this.sessionStore.getSessionFile();
			file = new File(filePath);
			if (this.fileExists(filePath)) {
				try {
					Document doc = saxBuilder.read(file);
					Element root = doc.getRootElement();
					@SuppressWarnings("unchecked")
					List<Element> list = root
							.elements("session");
					// Cached sessions go through sendSessionInfo, whose callback ends the process
					// after a finish if the store's stopped flag is set.
					for (int i = 0; i < list.size(); ++i) {
						Element session = list.get(i);
						SessionInfo sessionInfo = new SessionInfo();
						sessionInfo.setId(session.elementText("id"));
						sessionInfo.setSessionId(session
								.elementText("sessionId"));
						sessionInfo.setDeviceId(session.elementText("deviceId"));
						sessionInfo.setEventType(session.elementText("eventType"));
						sessionInfo.setIpAddress(session.elementText("ipAddress"));
						sessionInfo.setOccurDate(session.elementText("occurDate"));
						sessionInfo.setAppId(session.elementText("appId"));
						this.sendSessionInfo(sessionInfo);
					}
					file.delete();
				} catch (DocumentException e) {
					Log.e("MyEltaVioAgent", e.getMessage());
				}
			}
			// events
			filePath = this.sessionStore.getEventFile();
			file = new File(filePath);
			if (this.fileExists(filePath)) {
				try {
					Document doc = saxBuilder.read(file);
					Element root = doc.getRootElement();
					@SuppressWarnings("unchecked")
					List<Element> list = root.elements("event");
					// Each event goes through sendEventInfo, so the required-field check applies
					// to cached events too.
					for (int i = 0; i < list.size(); ++i) {
						Element event = list.get(i);
						EventInfo eventInfo = new EventInfo();
						eventInfo.setId(event.elementText("id"));
						eventInfo.setSessionId(event
								.elementText("sessionId"));
						eventInfo.setEventType(event.elementText("eventType"));
						eventInfo.setContext(event.elementText("context"));
						eventInfo.setObjectName(event.elementText("objectName"));
						eventInfo.setRelatedContent(event
								.elementText("relatedContent"));
						eventInfo.setOccurDate(event.elementText("occurDate"));
						eventInfo.setTag(event.elementText("tag"));
						eventInfo.setAppId(event.elementText("appId"));
						this.sendEventInfo(eventInfo);
					}
					file.delete();
				} catch (DocumentException e) {
					Log.e("MyEltaVioAgent", e.getMessage());
				}
			}
			// profiles
			filePath = this.sessionStore.getProfileFile();
			file = new File(filePath);
			if (this.fileExists(filePath)) {
				try {
					Document doc = saxBuilder.read(file);
					Element root = doc.getRootElement();
					@SuppressWarnings("unchecked")
					List<Element> list = root
							.elements("profile");
					// Profiles come last and, like the others, are rebuilt field by field from the
					// element names their save method wrote.
					for (int i = 0; i < list.size(); ++i) {
						Element profile = list.get(i);
						ProfileInfo profileInfo = new ProfileInfo();
						profileInfo.setId(profile.elementText("id"));
						profileInfo.setUserId(profile.elementText("userId"));
						profileInfo.setDeviceId(profile.elementText("deviceId"));
						profileInfo.setSignInDate(profile.elementText("signInDate"));
						profileInfo.setAppId(profile.elementText("appId"));
						this.sendProfileInfo(profileInfo);
					}
					file.delete();
				} catch (DocumentException e) {
					Log.e("MyEltaVioAgent", e.getMessage());
				}
			}
			// Reached after all four files, whether each was sent, skipped because it was absent,
			// or failed to parse.
			this.sessionStore.setFlushing(false);
		}
	}
}
