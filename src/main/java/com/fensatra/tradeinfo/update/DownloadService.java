/*
 * Background worker that downloads the APK named in a JSON intent extra into the CacheDirs
 * directory, handling one intent at a time on the IntentService worker thread. Bytes go to a .temp
 * file that is renamed to the final name only after the stream ends. User-started downloads show a
 * progress notification and then launch the installer. Background ones post an UpdateEvent on the
 * default EventBus instead of installing.
 */
package com.fensatra.tradeinfo.update;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import de.greenrobot.event.EventBus;
import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.util.ApkInstaller;
import com.fensatra.tradeinfo.util.AppEvents;
import com.fensatra.tradeinfo.util.JsonUtils;
import com.fensatra.tradeinfo.model.UpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载服务
 * <br/>
 */
public class DownloadService extends IntentService {

    private static final String TAG = "DownloadService";
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    public DownloadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        InputStream is = null;
        FileOutputStream fos = null;
        // Both extras are set by UpdateManager and UpdateDialogBuilder. A missing or empty
        // updateInfo makes the intent do nothing.
        boolean isByUser = intent.getBooleanExtra("isByUser", false);
        String updateInfoStr = intent.getStringExtra("updateInfo");
        if (!TextUtils.isEmpty(updateInfoStr)) {
            UpdateInfo updateInfo = JsonUtils.fromJson(updateInfoStr, UpdateInfo.class);
            String filePath = updateInfo.getUpdateUrl();
            if (isByUser) {
                // Notification objects are created only for user-started downloads, which is why
                // showProgress is called only when isByUser is true.
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationBuilder = new NotificationCompat.Builder(this);
                String appName = getString(getApplicationInfo().labelRes);
                notificationBuilder.setContentTitle(appName).setSmallIcon(R.mipmap.trade_notification);
            }
            try {
                File cacheDir = CacheDirs.getCacheDir(DownloadService.this);
                // The file name is the last URL path segment; for example, a URL ending in
                // /files/app.apk gives app.apk.
                String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
                File outFile = new File(cacheDir, fileName);

                // A background request reuses a finished download and installs it directly. A user
                // request downloads again even if the file exists.
                if (outFile.exists() && !isByUser) {
                    ApkInstaller.install(getApplicationContext(), outFile);
                } else {
                    File temp = new File(cacheDir, fileName + ".temp");
                    URL url = new URL(filePath);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();// 通过HttpURLConnection链接远离
                    conn.setRequestMethod("GET"); // 设置请求方式
                    conn.setDoOutput(false);
                    conn.setConnectTimeout(10 * 1000); // 连接超时，10s
                    conn.setReadTimeout(10 * 1000);
                    conn.setRequestProperty("Connection", "Keep-Alive");// 设置请求属性
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.connect(); // 发起连接

                    // getContentLength returns -1 when the server sends no length, and the
                    // fileSize > 0 test below then turns progress updates off.
                    long fileSize = conn.getContentLength(); // 根据响应获取文件大小
                    long totalSize = 0;
                    int lastSize = 0;

                    is = conn.getInputStream(); // 获取链接文件流
                    fos = new FileOutputStream(temp); // 创建输出流
                    byte[] buf = new byte[1024 * 10]; // 读写缓冲区
                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        totalSize += len;
                        fos.write(buf, 0, len);
                        if (isByUser && fileSize > 0) {
                            // Percent done is computed in long before the int cast: 5,242,880 of
                            // 10,485,760 bytes gives 50. The notification is reposted only when
                            // this whole percent changes, so it is reposted at most once per
                            // percent step.
                            int presentSize = (int) (totalSize * 100 / fileSize);
                            if (presentSize != lastSize) { //只在进度变化时更新通知
                                showProgress(presentSize);
                            }
                            lastSize = presentSize;
                        }
                    }
                    // The rename happens only after the read loop completes, so a download that
                    // throws midway leaves nothing under the final name for later exists() checks.
                    temp.renameTo(outFile); //去掉.temp后缀
                    if (isByUser) {
                        ApkInstaller.install(getApplicationContext(), outFile);
                    } else {
                        // UpdateEvent is an inner class, so an AppEvents instance is created just
                        // to construct it.
                        AppEvents.UpdateEvent updateEvent = new AppEvents().new UpdateEvent(updateInfo);
                        EventBus.getDefault().post(updateEvent);
                    }

                    // 下载完所有APK后，再把这个进度条的NotificationCancel掉
                    if (notificationManager != null) {
                        // Id 0 matches the id that showProgress posts under.
                        notificationManager.cancel(0);
                    }
                }
            } catch (Exception e) {
                // Network and file errors are only logged; no event or notification reports them.
                Log.e(TAG, "download apk file error");
                e.printStackTrace();
            } finally {
                // Both streams are closed here on success and on failure alike, and errors while
                // closing are ignored.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }

        }

    }

    /**
     * Requires notificationBuilder and notificationManager, which onHandleIntent sets only for
     * user-started downloads.
     */
    private void showProgress(int progress) {
        notificationBuilder.setTicker(getString(R.string.update_download_progress, progress));
        notificationBuilder.setContentText(getString(R.string.update_download_progress, progress)).setProgress(100, progress, false);

        // 空Intent，点击通知不跳转
        Intent dummyIntent = new Intent();
        // The empty Intent lets the notification be tapped without opening anything, and
        // FLAG_CANCEL_CURRENT replaces the previous PendingIntent on each update.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, dummyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        // Reposting under id 0 updates the same notification in place rather than adding new ones.
        notificationManager.notify(0, notificationBuilder.build());
    }

}
