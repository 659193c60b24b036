/*
 * Reports the device identifier and model from TelephonyManager and the Build values.
 */
package com.fensatra.tradeinfo.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceUtils {

	/**
	 * 获取设备id
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String iemi = tm.getDeviceId();
		// getDeviceId can return null, for example on a device without telephony, and Build.SERIAL
		// is returned in that case.
		if (iemi == null) {
			return Build.SERIAL;
		} else {
			return iemi;
		}
	}

	/**
	 * 获取设备型号
	 * 
	 * @return
	 */
	public static String getDeviceModel() {
		return Build.MODEL;
	}
}
