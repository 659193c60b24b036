package com.fensatra.tradeinfo.activities;

import com.c.a.b.b_2;
import com.c.a.c.a.d;
import com.c.a.c.e;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.AccountBalanceEntity;

 /**
  * Shows the account balance on the balance screen.
  */
 class BalanceCallback extends d<String> {

    private final BalanceActivity activity;

    BalanceCallback(BalanceActivity act) {
        activity = act;
    }
    @Override
    public void a(e<String> result) {
        String body = result.a;

        AccountBalanceEntity balanceEntity = (new Gson()).fromJson(body, new BalanceTypeToken(this).getType());
        // A null parse shows "0" without the unit; a null data block throws.
        if (balanceEntity != null) {
            activity.balanceText.setText(balanceEntity.responseData.balance + "元");
        } else {
            activity.balanceText.setText("0");
        }

    }

    /**
     * Failure does nothing, so the previous text stays.
     */
    @Override
    public void a(b_2 b2, String s) {

    }
}
