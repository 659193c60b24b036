package com.fensatra.tradeinfo.activities;

class DepositFeatureUnavailableRunnable implements Runnable
{
    final com.fensatra.tradeinfo.activities.TranplatformLoadCallback owner;

    DepositFeatureUnavailableRunnable(com.fensatra.tradeinfo.activities.TranplatformLoadCallback c)
    {
        owner = c;
    }

    @Override
    public void run()
    {
        owner.activity.showAlert("保证金功能暂时不能使用", true);
    }
}
