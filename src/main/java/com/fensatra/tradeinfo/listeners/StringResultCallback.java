/*
 * Delivers a string result on success or a message on failure.
 */
package com.fensatra.tradeinfo.listeners;

public interface StringResultCallback {
    void onSuccess(String result);

    void onFailure(String msg);
}
