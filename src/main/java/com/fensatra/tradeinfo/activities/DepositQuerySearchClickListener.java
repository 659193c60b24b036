/*
 * When the search control is clicked, clears focus from the search field and then starts a deposit
 * search in DepositQueryActivity.
 */
package com.fensatra.tradeinfo.activities;

import android.view.View;

class DepositQuerySearchClickListener implements View.OnClickListener
{
    final DepositQueryActivity activity;

    DepositQuerySearchClickListener(DepositQueryActivity activity)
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
