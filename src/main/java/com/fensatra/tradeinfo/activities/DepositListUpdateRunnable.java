package com.fensatra.tradeinfo.activities;

import java.util.List;

class DepositListUpdateRunnable implements Runnable
{
    final DepositQueryActivity activity;
    final List platforms;

    DepositListUpdateRunnable(DepositQueryActivity depositQueryActivity, List platforms)
    {
        this.activity = depositQueryActivity;
        this.platforms = platforms;
    }

    @Override
    public void run()
    {
        activity.adapter.setDeposits(platforms);
        activity.adapter.notifyDataSetChanged();
    }
}
