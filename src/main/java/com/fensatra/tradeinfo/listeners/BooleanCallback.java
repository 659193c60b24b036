/*
 * Delivers a single boolean result to the caller.
 */
package com.fensatra.tradeinfo.listeners;

public interface BooleanCallback {
    void onResult(boolean result);
}
