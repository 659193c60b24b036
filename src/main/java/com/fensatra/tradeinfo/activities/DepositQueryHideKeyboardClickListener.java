package com.fensatra.tradeinfo.activities;

import android.view.View;

class DepositQueryHideKeyboardClickListener implements View.OnClickListener
{
    final DepositQueryActivity activity;

    DepositQueryHideKeyboardClickListener(DepositQueryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.searchEdit.clearFocus();
        activity.search();
    }
}
