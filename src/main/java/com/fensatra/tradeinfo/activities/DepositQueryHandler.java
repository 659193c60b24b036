/*
 * Main-thread handler for DepositQueryActivity: message 0 dismisses progress, 1 shows a no-results
 * alert, and 2 shows the platform popup.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Handler;
import android.os.Message;

import com.fensatra.tradeinfo.R;

class DepositQueryHandler extends Handler
{

    final DepositQueryActivity activity;

    DepositQueryHandler(DepositQueryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case 0:
                activity.dismissProgress();
                break;

            case 1:
                activity.showAlert(activity.getString(R.string.deposit_search_none), false);
                break;

            // Message 2 is posted by TranplatformLoadCallback once a platform list is available.
            case 2:
                activity.showPlatformPopup();
                break;
        }
    }
}
