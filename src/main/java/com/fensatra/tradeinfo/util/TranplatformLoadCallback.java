/*
 * Saves the fetched platform list as JSON in the tranplatform preference that
 * AuthHelper.isTranplatformValid reads; an error leaves the stored list unchanged.
 */
package com.fensatra.tradeinfo.util;

import com.fensatra.tradeinfo.TradeInfoApplication;
import com.fensatra.tradeinfo.api.PlatformApi;
import com.fensatra.tradeinfo.model.Tranplatform;

import java.util.List;

final class TranplatformLoadCallback implements PlatformApi.PlatformListCallback {
    @Override
    public void onLoaded(List<Tranplatform> tranplatforms) {
        String json = JsonUtils.toJson(tranplatforms);
        PrefsUtils.putPref(TradeInfoApplication.getInstance().getApplicationContext(), "tranplatform", json);
    }

    @Override
    public void onError() {
    }
}
