/*
 * Routes the loading screen onward when message 0 arrives. It reads the "isStarted" preference,
 * sends a first launch to GuideActivity and later launches to MainActivity, and finishes the
 * loading activity in both cases.
 */
package com.fensatra.tradeinfo.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fensatra.tradeinfo.util.PrefsUtils;

class LoadingHandler extends Handler {
  final LoadingActivity activity;

  LoadingHandler(LoadingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 0:
        // The default false makes a fresh install take the guide branch.
        Boolean isStarted = (Boolean) PrefsUtils.getPref(activity.getApplicationContext(),
            "isStarted",
            false);
        if (!isStarted) {
          // The flag is stored before the guide opens, so the guide shows at most once, even if
          // the user leaves it early.
          PrefsUtils.putPref(activity.getApplicationContext(),
              "isStarted",
              true);
          activity.startActivity(new Intent(activity, GuideActivity.class));
          activity.finish();
        } else {
          activity.startActivity(new Intent(activity, MainActivity.class));
          activity.finish();
        }
        // Any other message code is ignored.
        break;
    }
  }
}
