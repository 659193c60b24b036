/*
 * Fills BalanceActivity's balance text from the JSON reply to the balance request, adding the
 * currency unit, or shows "0" when Gson yields null.
 */
package com.fensatra.tradeinfo.activities;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.AccountBalanceEntity;

 class BalanceCallback extends RequestCallBack<String> {

    private final BalanceActivity activity;

    BalanceCallback(BalanceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(ResponseInfo<String> result) {
        // The target type comes from a BalanceTypeToken instance rather than a Class literal.
        AccountBalanceEntity balanceEntity = new Gson().fromJson(result.result, new BalanceTypeToken(this).getType());
        if (balanceEntity != null) {
            activity.balanceText.setText(balanceEntity.responseData.balance + "元");
        } else {
            activity.balanceText.setText("0");
        }

    }

    /**
     * A failed request leaves the balance text unchanged and shows no message.
     */
    @Override
    public void onFailure(HttpException error, String msg) {

    }
}
