package com.fensatra.tradeinfo.model;

import com.fensatra.tradeinfo.util.JsonUtils;

/**
 * Update-check reply: the newest version code, the APK address, the text shown to the user and
 * whether the update may be declined.
 */
public class UpdateInfo {

	/**
	 * Kept as text; comparing it with the installed versionCode means parsing it first.
	 */
	private String versionCode;
	private String updateUrl;
	private String updateInfo;
	/**
	 * True means the update may not be declined; a reply without the field reads as false.
	 */
	private boolean forceUpdate;

	public String getVersionCode() {
		return versionCode;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public String getUpdateInfo() {
		return updateInfo;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	/**
	 * The JSON of the fields: it travels as an Intent extra and is read back with Gson.
	 */
	@Override
	public String toString() {
		return JsonUtils.toJson(this);
	}
}
