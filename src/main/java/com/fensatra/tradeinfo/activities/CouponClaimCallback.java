/*
 * Reacts to a coupon-claim attempt. onStart checks the stored login state and either opens the
 * coupon list or reports that login is needed, while onStop reports a failure that can be retried.
 */
package com.fensatra.tradeinfo.activities;

import android.content.Intent;

import com.fensatra.tradeinfo.listeners.StartStopCallback;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.ToastUtils;

class CouponClaimCallback implements StartStopCallback {
  final MainActivity activity;

  CouponClaimCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
    // Login is checked at this point, so a claim started while logged out only shows the
    // login-required message.
    if (AuthRepository.isLoggedIn(activity.getApplicationContext())) {
      ToastUtils.showToast( activity.getApplicationContext(), "领取成功");
      Intent intent = new Intent(activity.getApplicationContext(), CunponActivity.class);
      // The "typeitem" value "0" tells CunponActivity which coupon list to show.
      intent.putExtra("typeitem", "0");
      activity.startActivity(intent);
    } else {
      ToastUtils.showToast( activity.getApplicationContext(), "领取失败，请先登录");
    }
  }

  @Override
  public void onStop() {
    ToastUtils.showToast( activity.getApplicationContext(), "领取失败，请稍候重试");
  }
}
