/*
 * Receives the trading-platform list for DepositQueryActivity and starts the deposit query from
 * it. A non-empty list is cached as JSON in preferences under "tranplatform", its first entry
 * becomes the selected platform, message 2 shows the popup, and deposits are queried. A null or
 * empty list dismisses progress and, if the activity is started, alerts that deposits are
 * unavailable. On a load error the cached list is used the same way, with a retry toast when no
 * cache exists.
 */
package com.fensatra.tradeinfo.activities;

import com.fensatra.tradeinfo.TradeInfoApplication;
import com.fensatra.tradeinfo.api.PlatformApi;
import com.fensatra.tradeinfo.model.Tranplatform;
import com.fensatra.tradeinfo.util.JsonUtils;
import com.fensatra.tradeinfo.util.PrefsUtils;
import com.fensatra.tradeinfo.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

class TranplatformLoadCallback implements PlatformApi.PlatformListCallback
{
    final DepositQueryActivity activity;

    TranplatformLoadCallback(DepositQueryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<Tranplatform> platformList)
    {
        activity.platforms = platformList;
        if (activity.platforms != null && activity.platforms.size() > 0)
        {
            // Caching only non-empty lists means an empty reply never overwrites a good cached
            // list.
            PrefsUtils.putPref(TradeInfoApplication.getInstance().getApplicationContext(),
                "tranplatform", JsonUtils.toJson(platformList));
            activity.selectedPlatform = activity.platforms.get(0);
            activity.handler.sendEmptyMessage(2);
            activity.queryDeposits();
        }
        else
        {
            activity.dismissProgress();
            if (activity.started)
            {
                activity.runOnUiThread(
                    new DepositFeatureUnavailableRunnable(this));
            }
        }
    }

    @Override
    public void onError()
    {
        // Progress is dismissed first on every error path, whether or not a cached list is found.
        activity.dismissProgress();
        // fall back to the cached platform list
        String json =
            (String)PrefsUtils.getPref(TradeInfoApplication.getInstance().getApplicationContext(),
                "tranplatform", "");
        Type type = new TranplatformListToken().getType();
        List<Tranplatform> platforms = JsonUtils.fromJson(json, type);
        if (platforms != null && platforms.size() > 0)
        {
            activity.platforms = platforms;
            activity.selectedPlatform = activity.platforms.get(0);
            activity.handler.sendEmptyMessage(2);
            activity.queryDeposits();
        }
        else
        {
            if (activity.started)
            {
                ToastUtils.showToast(activity.getApplicationContext(),
                    "权限请求失败，请稍候重试");
            }
        }
    }
}
