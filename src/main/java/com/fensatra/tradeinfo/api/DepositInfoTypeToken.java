/*
 * Gson type token for a single Deposit, used by DepositInfoHandler to parse one message element.
 */
package com.fensatra.tradeinfo.api;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.Deposit;

class DepositInfoTypeToken extends TypeToken<Deposit> {
    DepositInfoTypeToken(DepositInfoHandler depositInfoHandler) {

    }
}
