/*
 * Turns a collections reply into a list of announcements for the callback, keeping the server's
 * order. Transport failures are reported through onFailed. A null callback is skipped in both
 * cases.
 */
package com.fensatra.tradeinfo.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.fensatra.tradeinfo.listeners.AnnoCallback;
import com.fensatra.tradeinfo.model.Anno;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's collections: a "listMap" of announcements, each with its collectionid, in the
 * server's order. No list gives null.
 */
final class CollectionListHandler extends JsonHttpResponseHandler {

    final AnnoCallback callback;

    CollectionListHandler(AnnoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        JSONArray jsonArray = response.optJSONArray("listMap");
        List<Anno> annos = null;
        if (jsonArray != null) {
            // The anonymous TypeToken keeps the element type List<Anno> for Gson; a plain
            // List.class would lose it to erasure.
            annos = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<Anno>>() {
            }.getType());
        }
        if (callback != null) {
            callback.onLoaded(annos);
        }
    }

    @Override
    public void onFailure(Throwable throwable, JSONObject errorResponse) {
        super.onFailure(throwable, errorResponse);
        if (callback != null) {
            callback.onFailed();
        }
    }
}
