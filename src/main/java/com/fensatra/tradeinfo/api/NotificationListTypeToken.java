/*
 * Gson type token for List<Notification>, giving NotificationListHandler the full generic type to
 * pass to JsonUtils.fromJson.
 */
package com.fensatra.tradeinfo.api;

import com.google.gson.reflect.TypeToken;
import com.fensatra.tradeinfo.model.Notification;

import java.util.List;

class NotificationListTypeToken extends TypeToken<List<Notification>> {
    NotificationListTypeToken(NotificationListHandler notificationListHandler) {

    }
}
