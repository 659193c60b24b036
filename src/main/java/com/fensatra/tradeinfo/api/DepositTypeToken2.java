package com.fensatra.tradeinfo.api;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.Deposit;

class DepositTypeToken2 extends TypeToken<Deposit> {
    DepositTypeToken2(DepositInfoHandler depositInfoHandler) {

    }
}
