package com.fensatra.tradeinfo.activities;

import com.c.a.b.b_2;
import com.c.a.c.a.d;
import com.c.a.c.e;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.AccountBalanceEntity;
import com.fensatra.tradeinfo.util.ToastUtils;

 /**
  * Shows the account balance on the wallet screen, with "元" as the unit.
  */
 class AccountBalanceCallback extends d<String> {

    private final WalletActivity activity;

    AccountBalanceCallback(WalletActivity act) {
        activity = act;
    }

    @Override
    public void a(e<String> result) {
        String body = result.a;

        AccountBalanceEntity balanceEntity = (new Gson()).fromJson(body, new AccountBalanceTypeToken(this).getType());
        // A null parse shows a plain "0" without the unit; a null data block throws.
        if (balanceEntity != null) {
            activity.balanceText.setText(balanceEntity.responseData.balance + "元");
        } else {
            activity.balanceText.setText("0");
        }

    }

    @Override
    public void a(b_2 b2, String s) {
        ToastUtils.showToast(activity.getApplicationContext(), "获取账户余额失败，请重试");
    }
}
