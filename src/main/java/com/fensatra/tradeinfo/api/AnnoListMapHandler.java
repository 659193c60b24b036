/*
 * Parses the listMap array of a reply into announcements, sorts them and passes them, with the
 * request type, to the callback. A reply without a listMap gives the callback null. A transport
 * failure calls onLoadFailed and also posts ProjectTypeResult.FAIL on the default EventBus, so
 * subscribers there learn of it even when there is no callback.
 */
package com.fensatra.tradeinfo.api;

import de.greenrobot.event.EventBus;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.fensatra.tradeinfo.listeners.AnnoListCallback;
import com.fensatra.tradeinfo.model.Anno;
import com.fensatra.tradeinfo.util.AppEvents;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A "listMap" list of announcements, newest first, reported with the request type it answers
 * ("1" reload, "2" next page).
 */
final class AnnoListMapHandler extends JsonHttpResponseHandler {

    final AnnoListCallback callback;
    final String reqType;

    AnnoListMapHandler(AnnoListCallback callback, String reqType) {
        this.callback = callback;
        this.reqType = reqType;
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        JSONArray jsonArray = response.optJSONArray("listMap");
        List<Anno> annoList = null;
        if (jsonArray != null) {
            annoList = new Gson().fromJson(jsonArray.toString(), new AnnoListTypeToken(this).getType());
            // The order is whatever Anno's compareTo defines; Collections.sort requires Anno to be
            // Comparable.
            Collections.sort(annoList);
        }

        if (callback != null) {
            callback.onLoaded(annoList, reqType);
        }
    }

    @Override
    public void onFailure(Throwable throwable, JSONObject errorResponse) {
        super.onFailure(throwable, errorResponse);
        if (callback != null) {
            callback.onLoadFailed();
        }
        EventBus.getDefault().post(AppEvents.ProjectTypeResult.FAIL);
    }
}
