/*
 * Builds and shows modal CustomDialogs, either a login prompt or a confirmation, kept in one
 * static field that the button listeners cancel through.
 */
package com.fensatra.tradeinfo.util;

import android.app.Activity;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.widget.CustomDialog;

public class DialogUtils {

    /**
     * Only one dialog is tracked at a time, and any dialog still showing is cancelled before its
     * replacement is built.
     */
    static CustomDialog dialog;

    public static void showLoginPrompt(final Activity context) {
        if (dialog != null && dialog.isShowing())
            dialog.cancel();

        CustomDialog.CustomDialogBuilder b = new CustomDialog.CustomDialogBuilder(context);
        b.setMessage("该功能需要登录后使用，是否登录？");
        b.setPositiveButton("登录", new LoginClickListener(context));
        b.setNegativeButton("取消", new CancelClickListener());
        dialog = b.build();
        // Neither an outside touch nor the back key can close it, so only the two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void showConfirm(final Activity context, String message, final boolean selectProduct) {
        if (dialog != null && dialog.isShowing())
            dialog.cancel();

        CustomDialog.CustomDialogBuilder b = new CustomDialog.CustomDialogBuilder(context);
        b.setMessage(message);
        // The positive label is 购买 when selectProduct is set and 确定 otherwise; the same flag tells
        // ConfirmClickListener whether to open product selection.
        b.setPositiveButton(selectProduct ? "购买" : "确定", new ConfirmClickListener(selectProduct, context));
        b.setNegativeButton(context.getString(R.string.cancel), new DismissClickListener());
        dialog = b.build();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

}
