/*
 * Click handler that opens the capture screen for a signed-in user, and otherwise shows a
 * please-log-in toast and closes the guide screen.
 */
package com.fensatra.tradeinfo.activities;

import android.content.Intent;
import android.view.View;

import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.ToastUtils;

class CaptureGuideClickListener implements View.OnClickListener
{
    final CaptureGuideActivity activity;

    CaptureGuideClickListener(CaptureGuideActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (AuthRepository.isLoggedIn(activity.getApplicationContext()))
        {
            Intent intent = new Intent();
            intent.setClass(activity, CaptureActivity.class);
            // Started for a result under request code 100, so any result handling in the guide
            // activity receives that code.
            activity.startActivityForResult(intent, 100);
        }
        else
        {
            ToastUtils.showToast(activity.getApplicationContext(), "您当前没有登录，请先登录");
            activity.finish();
        }
    }
}
