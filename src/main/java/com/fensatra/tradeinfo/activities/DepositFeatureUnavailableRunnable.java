/*
 * Runs on the UI thread to show an alert that the deposit feature is unavailable, reaching the
 * activity through the owning callback.
 */
package com.fensatra.tradeinfo.activities;

class DepositFeatureUnavailableRunnable implements Runnable
{
    final TranplatformLoadCallback owner;

    DepositFeatureUnavailableRunnable(TranplatformLoadCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.activity.showAlert("保证金功能暂时不能使用", true);
    }
}
