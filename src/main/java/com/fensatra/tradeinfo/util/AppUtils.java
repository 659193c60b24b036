package com.fensatra.tradeinfo.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

	/**
	 * The installed versionCode of this app, 0 if the package manager does not know it.
	 */
	public static int getVersionCode(Context context) {
		try {
			// The app's own package; the catch is there only for the checked exception.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
