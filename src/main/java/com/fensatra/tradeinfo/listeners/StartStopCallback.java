/*
 * Signals that an operation has started and that it has stopped.
 */
package com.fensatra.tradeinfo.listeners;

public interface StartStopCallback {
    void onStart();

    void onStop();
}
