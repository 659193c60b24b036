/*
 * Handles the HTTP reply to an Anno list request. On success it reads the listMap array, parses it
 * with Gson into Anno objects, sorts them by their natural order and passes them to the callback
 * with the fixed tag "2". On failure it calls onLoadFailed and then posts a FAIL event on the
 * default EventBus.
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

final class AnnoListHandler extends JsonHttpResponseHandler {

    final AnnoListCallback callback;
    AnnoListHandler(AnnoListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);

        JSONArray jsonArray = response.optJSONArray("listMap");
        // The list stays null when listMap is absent or not an array, so callbacks must accept a
        // null list.
        List<Anno> annoList = null;
        if (jsonArray != null) {
            // Gson parses the array's text form, and the type token supplies List<Anno>, which a
            // plain class literal cannot express.
            annoList = new Gson().fromJson(jsonArray.toString(),new AnnoListGsonTypeToken(this).getType());
            Collections.sort(annoList);
        }

        if (callback != null) {
            callback.onLoaded(annoList,"2");
        }
    }

    @Override
    public void onFailure(Throwable throwable, JSONObject errorResponse) {
        super.onFailure(throwable, errorResponse);
        if (callback != null) {
            callback.onLoadFailed();
        }
        // The event is posted whether or not a callback was given.
        EventBus.getDefault().post(AppEvents.ProjectTypeResult.FAIL);
    }
}
