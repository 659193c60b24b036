/*
 * Delivers notifications along with their request type, or reports a failure.
 */
package com.fensatra.tradeinfo.listeners;

import com.fensatra.tradeinfo.model.Notification;

import java.util.List;

public interface NotificationCallback {
    void onFailed();

    void onLoaded(List<Notification> data, String requestType);
}
