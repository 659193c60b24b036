/*
 * Entry point for update checks. A lazily created singleton starts the check with an
 * UpdateCheckCallback, which calls back into notifyNoUpdate or handleUpdate. User-started checks
 * always end in a dialog or toast. Background checks stay quiet when nothing is new and download
 * silently before prompting.
 */
package com.fensatra.tradeinfo.update;

import android.content.Context;
import android.content.Intent;

import com.fensatra.tradeinfo.api.UpdateChecker;
import com.fensatra.tradeinfo.util.ToastUtils;
import com.fensatra.tradeinfo.model.UpdateInfo;

import java.io.File;

public class UpdateManager {

    private static UpdateManager instance;

    private UpdateManager() {
    }

    /**
     * Lazily creates the single instance, checking again inside the class lock so that two threads
     * racing past the first null check still create only one.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    public void checkUpdate(Context context, boolean isByUser) {
        UpdateChecker.checkUpdate(context, new UpdateCheckCallback(this, context, isByUser));
    }

    /**
     * Only a user-started check shows the no-update toast; background checks return silently.
     */
    final void notifyNoUpdate(Context context, boolean isByUser) {
        if (isByUser) {
            ToastUtils.showToast(context, "没有发现新版本");
        }
    }

    final void handleUpdate(Context context, UpdateInfo updateInfo, boolean isByUser) {
        String filePath = updateInfo.getUpdateUrl();
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
        File cacheDir = CacheDirs.getCacheDir(context);
        File outFile = new File(cacheDir, fileName);
        // Example: a background check for app.apk with no cached copy starts a silent download. A
        // later background check finds the file and shows the dialog to offer installation.
        if (isByUser) { //用户主动触发的更新，提示是否更新
            UpdateDialog.show(context, updateInfo, true);
        } else { //被动用户更新
            if (outFile.exists()) { //apk已下载，提示安装
                UpdateDialog.show(context, updateInfo, false);
            } else { //下载apk
                startDownloadService(context, updateInfo, false);
            }
        }

    }

    /**
     * This goes straight to DownloadService without the existence check that
     * startDownloadOrInstall makes. handleUpdate calls it only after finding no cached file.
     */
    private static void startDownloadService(Context context, UpdateInfo updateInfo, boolean isByUser) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("isByUser", isByUser);
        intent.putExtra("updateInfo", updateInfo.toString());
        context.startService(intent);
    }
}
