/*
 * Shows the update prompt, a themed dialog with a message and confirm and cancel buttons, built
 * through UpdateDialogBuilder. The static show cancels any visible earlier dialog first. The click
 * listeners read the builder's context, info and flag. Confirm ends in startDownloadOrInstall,
 * which installs a cached APK or hands the download to DownloadService.
 */
package com.fensatra.tradeinfo.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.util.ApkInstaller;
import com.fensatra.tradeinfo.model.UpdateInfo;

import java.io.File;

public class UpdateDialog extends Dialog {

    /**
     * Holds the most recently shown dialog statically so the next show call can cancel it; the
     * dialog keeps a reference to its Context.
     */
    private static UpdateDialog instance;

    public UpdateDialog(Context context, int theme) {
        super(context, theme);
    }

    public static void show(Context context, UpdateInfo updateInfo, boolean isByUser) {
        if (instance != null && instance.isShowing()) {
            instance.cancel();
        }
        // A null context only skips showing; any earlier visible dialog was already cancelled
        // above.
        if (context != null) {
            instance = new UpdateDialogBuilder(context, updateInfo, isByUser)
                    .setMessage(updateInfo.getUpdateInfo())
                    .build();
            instance.show();
        }
    }

    public static class UpdateDialogBuilder {

        private Button confirmButton;
        private Button cancelButton;
        private TextView messageView;
        private String message;
        /**
         * These three fields are package-private so ConfirmClickListener and CancelClickListener
         * can read them.
         */
        Context context;
        UpdateInfo info;
        boolean byUser;

        public UpdateDialogBuilder(Context context, UpdateInfo info, boolean byUser) {
            this.context = context;
            this.info = info;
            this.byUser = byUser;
        }

        public UpdateDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Each call builds a new dialog. setMessage must come before build, because bindViews
         * copies the message while binding.
         */
        public UpdateDialog build() {
            UpdateDialog dialog = new UpdateDialog(context, R.style.CustomAlertDialog);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.update_dialog, null);
            dialog.addContentView(dialogView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            bindViews(dialogView);
            // A forced update hides the cancel button and, through setCancelable(false), stops the
            // back button from dismissing the dialog.
            if (info.isForceUpdate()) {
                cancelButton.setVisibility(View.GONE);
                dialog.setCancelable(false);
            }
            confirmButton.setOnClickListener(new ConfirmClickListener(this, dialog));
            cancelButton.setOnClickListener(new CancelClickListener(this, dialog));
            return dialog;
        }

        private void bindViews(View dialogView) {
            confirmButton = (Button) dialogView.findViewById(R.id.update_confirm_btn);
            cancelButton = (Button) dialogView.findViewById(R.id.update_cancel_btn);
            messageView = (TextView) dialogView.findViewById(R.id.message);
            // A null or empty message leaves the layout's own text in place.
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(message);
            }
        }

        /**
         * Uses the same path rule as DownloadService: the last URL segment under the CacheDirs
         * directory. An existing file counts as complete, because the service renames its .temp
         * file only after the download ends.
         */
        static void startDownloadOrInstall(Context context, UpdateInfo info, boolean isByUser) {
            String filePath = info.getUpdateUrl();
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
            File cacheDir = CacheDirs.getCacheDir(context);
            File outFile = new File(cacheDir, fileName);
            if (outFile.exists()) {//apk已下载
                ApkInstaller.install(context, outFile);
            } else {//下载apk
                Intent downloadIntent = new Intent(context.getApplicationContext(), DownloadService.class);
                // UpdateInfo travels as its toString text, which DownloadService parses with
                // JsonUtils.fromJson, so toString has to produce JSON.
                downloadIntent.putExtra("updateInfo", info.toString());
                downloadIntent.putExtra("isByUser", isByUser);
                context.startService(downloadIntent);
            }
        }

    }
}
