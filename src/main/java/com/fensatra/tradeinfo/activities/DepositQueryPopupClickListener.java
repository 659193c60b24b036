/*
 * Click handler that shows the platform popup; before the activity has created the popup, the
 * click does nothing.
 */
package com.fensatra.tradeinfo.activities;

import android.view.View;

class DepositQueryPopupClickListener implements View.OnClickListener
{

    final DepositQueryActivity activity;

    DepositQueryPopupClickListener(DepositQueryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.platformPopup != null)
        {
            activity.platformPopup.show();
        }
    }
}
