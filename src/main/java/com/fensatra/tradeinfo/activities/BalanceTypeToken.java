/*
 * Supplies the AccountBalanceEntity type to Gson for BalanceCallback; this class never reads the
 * owner it stores.
 */
package com.fensatra.tradeinfo.activities;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.AccountBalanceEntity;

class BalanceTypeToken extends TypeToken<AccountBalanceEntity> {

    private final BalanceCallback owner;

    BalanceTypeToken(BalanceCallback owner) {
        this.owner = owner;
    }
}
