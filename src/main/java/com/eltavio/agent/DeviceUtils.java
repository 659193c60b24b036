package com.eltavio.agent;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device fields the agent reports. IMEI and phone number need the phone-state permission;
 * without it they are null and the agent records "unknow".
 */
final class DeviceUtils {
	private DeviceUtils() {
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getImei(Application app) {
		try {
			TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId may give null on a device without telephony. A missing permission is
			// caught below and also gives null.
			return tm == null ? null : tm.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	public static String getMsisdn(Application app) {
		try {
			TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
			// getLine1Number can be null or empty even with the permission, since the number is
			// read from what the SIM holds.
			return tm == null ? null : tm.getLine1Number();
		} catch (SecurityException e) {
			return null;
		}
	}

	/** The first IPv4 address of a network interface other than loopback. */
	public static String getIpAddress() {
		try {
			// The guard is needed because Collections.list throws on null. The interfaces are then
			// listed a second time for the loop.
			if (NetworkInterface.getNetworkInterfaces() == null) {
				return null;
			}
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// Only 4-byte (IPv4) addresses count. 16-byte IPv6 addresses are skipped.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			return null;
		}
		return null;
	}
}
