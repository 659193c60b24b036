/*
 * Shows one recharge record, read from the intent's "recharges" extra, as a read-only detail
 * screen. The three amounts get a currency sign appended, and the id, platform, payer and time are
 * shown as they are given.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.model.RechargesEntity;

/**
 * One recharge record ("recharges" extra), shown as SpendDetailActivity shows a spend.
 */
public class RechageDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_detail);
        // The caller has to put a RechargesEntity.Recharges under this key; every line below reads
        // from it, and the cast fails on any other type.
        RechargesEntity.Recharges recharge = (RechargesEntity.Recharges) getIntent().getSerializableExtra("recharges");
        ((TextView) findViewById(R.id.rechargemoney)).setText(recharge.getRechargeamount() + "\uffe5");
        ((TextView) findViewById(R.id.giftmoney)).setText(recharge.getGiftamount() + "\uffe5");
        ((TextView) findViewById(R.id.paymoney)).setText(recharge.getPaymentamount() + "\uffe5");
        ((TextView) findViewById(R.id.rechargenum)).setText(recharge.getRechargeid());
        ((TextView) findViewById(R.id.payplatform)).setText(recharge.getPaymentplatform());
        ((TextView) findViewById(R.id.payuser)).setText(recharge.getPayusername());
        ((TextView) findViewById(R.id.paytime)).setText(recharge.getPaymentdate());
    }
}
