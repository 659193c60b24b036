/*
 * Gson type token that fixes Deposit as the parse type for DepositResponseHandler.
 */
package com.fensatra.tradeinfo.api;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.Deposit;

class DepositTypeToken extends TypeToken<Deposit> {
	DepositTypeToken(DepositResponseHandler outer) {
	}
}
