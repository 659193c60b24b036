/*
 * PayResponse passes this as the confirm action of its first-purchase alert; it opens
 * LoginActivity and finishes the paying activity, so the user signs in again.
 */
package com.fensatra.tradeinfo.activities;

import android.content.Intent;

import com.fensatra.tradeinfo.listeners.VoidCallback;

final class LoginRedirect implements VoidCallback {
    final PayResponse response;

    LoginRedirect(PayResponse response) {
        this.response = response;
    }
    @Override
    public void onDone() {
        Intent intent = new Intent(this.response.pay.activity.getApplicationContext(), LoginActivity.class);
        this.response.pay.activity.startActivity(intent);
        this.response.pay.activity.finish();
    }
}
