/*
 * Signals completion with no result value.
 */
package com.fensatra.tradeinfo.listeners;

public interface VoidCallback {
    void onDone();
}
