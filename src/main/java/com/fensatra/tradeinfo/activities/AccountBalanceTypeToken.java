/*
 * Supplies the AccountBalanceEntity type to Gson for AccountBalanceCallback; this class never
 * reads the owner it stores.
 */
package com.fensatra.tradeinfo.activities;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.AccountBalanceEntity;

 class AccountBalanceTypeToken extends TypeToken<AccountBalanceEntity>{

    private final AccountBalanceCallback owner;

    AccountBalanceTypeToken(AccountBalanceCallback owner) {
        this.owner = owner;
    }
}
