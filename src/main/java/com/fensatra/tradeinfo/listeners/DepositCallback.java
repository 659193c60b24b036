/*
 * Delivers a single deposit or a list of deposits, or an error code with a message.
 */
package com.fensatra.tradeinfo.listeners;

import com.fensatra.tradeinfo.model.Deposit;

import java.util.List;

public interface DepositCallback {
    void onDepositLoaded(Deposit deposit);

    void onDepositsLoaded(List<Deposit> deposits);

    void onError(int code, String msg);
}
