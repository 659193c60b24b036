package com.eltavio.agent;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The agent's static helpers: parameter encoding, the app id, new record ids, the cache folder,
 * the current time and the online check.
 */
final class AgentUtils {
	/** Manifest meta-data (inside application) that names the app to the analytics service. */
	static final String APP_ID_KEY = "MYELTAVIO_APPID";

	private AgentUtils() {
	}

	/** URL-encodes a SOAP parameter value (UTF-8); the service decodes it. A null value is sent empty. */
	public static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not expected
			// to run. If it did, the raw value would be sent.
			return value;
		}
	}

	/** The app id from the manifest meta-data, or null when the app declares none. */
	public static String getAppId(Application app) {
		try {
			ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				// getString gives null when the key is absent, and also when the value is not a
				// string, as with an id the manifest holds as a number.
				return info.metaData.getString(APP_ID_KEY);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("MyEltaVioAgent", e.getMessage());
		}
		return null;
	}

	public static String newId() {
		// A random UUID of 36 characters in the 8-4-4-4-12 hex form.
		return UUID.randomUUID().toString();
	}

	/** The folder of the offline XML cache: the app's cache folder. */
	public static String getCacheDir(Application app) {
		File dir = app.getCacheDir();
		return dir == null ? null : dir.getAbsolutePath();
	}

	public static String currentTime() {
		// A new formatter on each call, since SimpleDateFormat is not thread-safe. Locale.US keeps
		// the digits ASCII, and the time is in the device's time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/** True when the device has a connected network. */
	public static boolean isOnline(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when there is no default network, and then the result is
		// false.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
