/*
 * Delivers a boolean flag together with a count.
 */
package com.fensatra.tradeinfo.listeners;

public interface BoolIntCallback {
    void onResult(boolean flag, int count);
}
