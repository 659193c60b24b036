/*
 * Carries one event as nine string fields with paired getters and setters. Each field starts null,
 * and nothing here validates, converts or defaults a value.
 */
package com.eltavio.agent;

/**
 * A page or app event record for logEventInfo or the event.xml cache.
 */
class EventInfo {
	private String appId = null;
	/**
	 * This record's own id, kept apart from sessionId, so many events can share one session id
	 * while each record stays distinct.
	 */
	private String id = null;
	private String sessionId = null;
	private String eventType = null;
	/**
	 * Plain text, not an Android Context; whatever describes the event's context must be turned
	 * into a string before it is set.
	 */
	private String context = null;
	private String objectName = null;
	private String relatedContent = null;
	/**
	 * Also text; no date parsing happens here.
	 */
	private String occurDate = null;
	private String tag = null;

	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getEventType() {
		return eventType;
	}
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}

	public String getObjectName() {
		return objectName;
	}
	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getRelatedContent() {
		return relatedContent;
	}
	public void setRelatedContent(String relatedContent) {
		this.relatedContent = relatedContent;
	}

	public String getOccurDate() {
		return occurDate;
	}
	public void setOccurDate(String occurDate) {
		this.occurDate = occurDate;
	}

	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
}
