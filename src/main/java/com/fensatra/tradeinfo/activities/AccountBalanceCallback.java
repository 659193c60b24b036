/*
 * Handles the reply to the account balance request for WalletActivity. On success the JSON body is
 * parsed with Gson into an AccountBalanceEntity and written into the activity's balanceText field.
 * On a transport failure a retry toast is shown instead. The callback writes straight to that
 * view, so balanceText must exist before the request is sent.
 */
package com.fensatra.tradeinfo.activities;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.AccountBalanceEntity;
import com.fensatra.tradeinfo.util.ToastUtils;

 class AccountBalanceCallback extends RequestCallBack<String> {

    private final WalletActivity activity;

    AccountBalanceCallback(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        // The target type comes from an AccountBalanceTypeToken instance rather than a Class
        // literal.
        AccountBalanceEntity balanceEntity = new Gson().fromJson(result.result, new AccountBalanceTypeToken(this).getType());
        // A null parse or a missing data block shows a plain "0" without the unit.
        if (balanceEntity != null && balanceEntity.responseData != null) {
            activity.balanceText.setText(balanceEntity.responseData.balance + "元");
        } else {
            activity.balanceText.setText("0");
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showToast(activity.getApplicationContext(), "获取账户余额失败，请重试");
    }
}
