/*
 * Replaces the deposit adapter's list with the deposits captured at construction and redraws it;
 * the adapter change and notify must run on the UI thread.
 */
package com.fensatra.tradeinfo.activities;

import com.fensatra.tradeinfo.model.Deposit;

import java.util.List;

class DepositListUpdateRunnable implements Runnable
{
    final DepositQueryActivity activity;
    final List<Deposit> deposits;

    DepositListUpdateRunnable(DepositQueryActivity activity, List<Deposit> deposits)
    {
        this.activity = activity;
        this.deposits = deposits;
    }

    @Override
    public void run()
    {
        activity.adapter.setDeposits(deposits);
        activity.adapter.notifyDataSetChanged();
    }
}
