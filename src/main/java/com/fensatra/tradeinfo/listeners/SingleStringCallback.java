/*
 * Delivers a single text result to the caller.
 */
package com.fensatra.tradeinfo.listeners;

public interface SingleStringCallback {
    void onResult(String text);
}
