/*
 * Resolves the directory where update APKs are cached. It uses this app's folder under external
 * storage's Android/data when media is mounted and write permission is granted, and otherwise the
 * internal cache dir.
 */
package com.fensatra.tradeinfo.update;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public final class CacheDirs {

    /**
     * Get external cache direction for application,
     * if direction is unavailable, use system cache dir instead.
     */
    public static File getCacheDir(Context context) {
        File appCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasStoragePermission(
                context)) {
            appCacheDir = getExternalCacheDir(context);
        }
        // The internal cache is used when the checks fail or when getExternalCacheDir returns null
        // because mkdirs failed.
        return appCacheDir == null ? context.getCacheDir() : appCacheDir;
    }

    private static File getExternalCacheDir(Context context) {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");

        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                appCacheDir = null;
            } else {
                // The .nomedia marker is written only when the directory is newly created. A
                // failure creating it is ignored, and the directory is still returned.
                try {
                    //让媒体扫描忽略该目录
                    new File(appCacheDir, ".nomedia").createNewFile();
                } catch (IOException e) {
                }
            }
        }
        return appCacheDir;
    }

    private static boolean hasStoragePermission(Context context) {
        return (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
    }
}
