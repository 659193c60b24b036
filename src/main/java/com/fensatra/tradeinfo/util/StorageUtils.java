/*
 * Chooses the app-specific external files directory when external storage is mounted, and the
 * internal files directory otherwise. It creates a "head" subdirectory under it and returns the
 * base path, not the head path.
 */
package com.fensatra.tradeinfo.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class StorageUtils {

	private static String baseDir = "";

	/**
	 * 获取存储根路径，并创建其下的头像目录
	 * 
	 * @return 存储根路径
	 */
	public static String initHeadDir(Context context) {
		if (isSdMounted()) {
			baseDir = context.getExternalFilesDir("").getAbsolutePath();
		} else {
			baseDir = context.getFilesDir().getAbsolutePath();
		}
		String headDir = baseDir + "/head";
		File headPath = new File(headDir);
		if (!headPath.exists()) {
			// mkdir creates only the last directory level, and a failure is just logged.
			if (!headPath.mkdir()) {
				Log.e("创建头像目录失败", headDir);
			}
		}
		return baseDir;
	}

	/**
	 * 判断sd卡是否被挂载
	 * 
	 * @return true if can use else false
	 */
	public static boolean isSdMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
}
