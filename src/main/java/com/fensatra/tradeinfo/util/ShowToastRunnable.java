/*
 * Creates the toast from the application context, so it holds no reference to an activity, stores
 * it in the shared ToastUtils.toast field and shows it.
 */
package com.fensatra.tradeinfo.util;

import android.content.Context;

final class ShowToastRunnable implements Runnable {
    final Context context;
    final String message;
    final int duration;

    ShowToastRunnable(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        ToastUtils.toast = ToastUtils.makeToast(context.getApplicationContext(), message, duration);
        ToastUtils.toast.show();
    }
}
