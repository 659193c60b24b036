/*
 * Login button of the login prompt. It closes the shared dialog and opens LoginActivity for a
 * result, with request code 0 and isResult set to true, so the calling activity's onActivityResult
 * receives the outcome.
 */
package com.fensatra.tradeinfo.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.fensatra.tradeinfo.activities.LoginActivity;

final class LoginClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    LoginClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogUtils.dialog.cancel();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("isResult", true);
        activity.startActivityForResult(intent, 0);
    }
}
