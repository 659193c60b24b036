/*
 * Opens the detail for the tapped deposit row through DepositQueryActivity.openDetail.
 */
package com.fensatra.tradeinfo.activities;

import android.view.View;
import android.widget.AdapterView;

import com.fensatra.tradeinfo.model.Deposit;

class DepositItemClickListener implements AdapterView.OnItemClickListener
{

    final DepositQueryActivity activity;

    DepositItemClickListener(DepositQueryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Deposit selectedDeposit = activity.adapter.getDeposit(position);
        // A null result from getDeposit for that position is ignored, and the tap does nothing.
        if (selectedDeposit != null)
        {
            activity.openDetail(selectedDeposit);
        }
    }
}
