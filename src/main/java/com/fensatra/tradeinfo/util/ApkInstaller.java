package com.fensatra.tradeinfo.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ApkInstaller {

	/**
	 * Hands the downloaded APK to the system installer; the context may be the application's, so
	 * the installer starts in a new task.
	 */
	public static void install(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A file Uri; the package-archive MIME type is what sends it to the installer.
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Leaves the app: every tracked screen is finished, then the process ends.
	 */
	public static void exitApp() {
		ActivityTracker.finishAll();
		// finishAll only asks the screens to finish, so after the kill their onDestroy may never
		// run.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
