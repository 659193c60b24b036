/*
 * Shared base for the app's screens. It locks them to portrait and registers them with
 * ActivityTracker from creation until destruction. While started, each one is reported to the
 * application, registered on the EventBus and flagged as started. It also owns a reusable loading
 * dialog and a single alert dialog slot that the dialog click listeners in this package cancel.
 */
package com.fensatra.tradeinfo.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fensatra.tradeinfo.TradeInfoApplication;
import com.fensatra.tradeinfo.listeners.VoidCallback;
import com.fensatra.tradeinfo.util.ActivityTracker;
import com.fensatra.tradeinfo.util.AppEvents;
import com.fensatra.tradeinfo.widget.CustomDialog;
import com.fensatra.tradeinfo.widget.LoadingDialog;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created lazily by showProgress and set back to null by dismissProgress, so each show after a
     * dismiss builds a new dialog.
     */
    private LoadingDialog progressDialog;

    /**
     * Holds the one alert on screen, which the package's click listeners cancel. A new alert
     * replaces any alert still showing.
     */
    CustomDialog alertDialog;

    /**
     * True only between onStart and onStop. showAlert checks it so that no dialog is built for a
     * stopped screen.
     */
    public boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityTracker.add(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The activityStarted, register and started steps are undone by onStop.
        PushManager.getInstance().initialize(this.getApplicationContext());
        TradeInfoApplication.getInstance().activityStarted(this);
        EventBus.getDefault().register(this);
        started = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TradeInfoApplication.getInstance().activityStopped(this);
        EventBus.getDefault().unregister(this);
        // Dialogs are closed on stop, so none stays attached to a screen that is no longer
        // visible.
        dismissProgress();
        dismissAlert();
        started = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.remove(this);
    }

    public void showProgress() {
        // Repeated calls reuse the existing dialog instead of stacking several.
        if (progressDialog == null) {
            progressDialog = LoadingDialog.create(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes the next showProgress create a fresh dialog.
            progressDialog = null;
        }
    }

    public void showAlert(String msg, boolean isFinished) {
        // Calls made while the activity is stopped are dropped silently.
        if(!started)return;
        // Cancels the previous alert before replacing the field, so the old dialog does not stay
        // open with no reference to it.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setMessage(msg);
        // With isFinished true, pressing the button also finishes the activity.
        builder.setPositiveButton("确定", new FinishOnClickListener(this, isFinished));
        alertDialog = builder.build();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Unlike showAlert, this has no started check. The positive button runs the callback, and the
     * negative button only closes the dialog.
     */
    public void showConfirmAlert(String msg, VoidCallback callback) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new ConfirmCallbackListener(this, callback));
        builder.setNegativeButton("取消", new CancelClickListener(this));
        alertDialog = builder.build();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Only cancels the dialog. The field still holds the instance afterwards.
     */
    public void dismissAlert() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
    }

    public void onEvent(AppEvents event) {

    }

    public void onEventMainThread(AppEvents.BackEvent event) {
        // Removes the sticky event before acting on it; a BACK event finishes this activity.
        EventBus.getDefault().removeStickyEvent(event);
        if(event==AppEvents.BackEvent.BACK){
            finish();
        }
    }

}
