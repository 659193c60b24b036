/*
 * Handles a Notification list reply. The listMap array is parsed through JsonUtils, sorted by the
 * objects' natural order and handed to the callback together with the tag given at construction,
 * which is returned unchanged. A failure calls onFailed and then posts a FAIL event on the default
 * EventBus.
 */
package com.fensatra.tradeinfo.api;

import de.greenrobot.event.EventBus;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.fensatra.tradeinfo.listeners.NotificationCallback;
import com.fensatra.tradeinfo.model.Notification;
import com.fensatra.tradeinfo.util.AppEvents;
import com.fensatra.tradeinfo.util.JsonUtils;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class NotificationListHandler extends JsonHttpResponseHandler {

    final NotificationCallback callback;
    final String tag;

    NotificationListHandler(NotificationCallback callback, String tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        JSONArray jsonArray = response.optJSONArray("listMap");
        // null is delivered to the callback when listMap is absent or not an array.
        List<Notification> list = null;
        if (jsonArray != null) {
            list = JsonUtils.fromJson(jsonArray.toString(), new NotificationListTypeToken(this).getType());
            // Sorting requires Notification to be Comparable, and it reorders the parsed list in
            // place before delivery.
            Collections.sort(list);
        }

        if (callback != null) {
            callback.onLoaded(list, tag);
        }
    }

    @Override
    public void onFailure(Throwable throwable, JSONObject errorResponse) {
        super.onFailure(throwable, errorResponse);
        if (callback != null) {
            callback.onFailed();
        }
        // Posted even when no callback was supplied.
        EventBus.getDefault().post(AppEvents.ProjectTypeResult.FAIL);
    }
}
