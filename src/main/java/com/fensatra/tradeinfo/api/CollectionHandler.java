package com.fensatra.tradeinfo.api;

import android.text.TextUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.fensatra.tradeinfo.listeners.StringCallback;

import org.json.JSONObject;

/**
 * Reply to collecting or cancelling one announcement. resCode "0" with a collectionid means it
 * was collected (onTextPair(announcement id, collection id)), "0" without one means it was
 * cancelled (onText(announcement id)); anything else is a failure with resMsg.
 */
final class CollectionHandler extends JsonHttpResponseHandler {

    final StringCallback listener;
    final String tranId;

    CollectionHandler(StringCallback listener, String tranId) {
        this.listener = listener;
        this.tranId = tranId;
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        // Without a listener the reply is dropped, not treated as an error.
        if (listener == null) {
            return;
        }
        if (!"0".equals(response.optString("resCode", "-1"))) {
            listener.onFailure(response.optString("resMsg", "操作失败，请重试"));
            return;
        }
        // A missing collectionid reads as "", which means cancelled. Only a non-empty id means
        // collected.
        String collectionId = response.optString("collectionid", "");
        if (TextUtils.isEmpty(collectionId)) {
            listener.onText(tranId);
        } else {
            listener.onTextPair(tranId, collectionId);
        }
    }

    @Override
    public void onFailure(Throwable throwable, JSONObject errorResponse) {
        super.onFailure(throwable, errorResponse);
        if (listener != null) {
            listener.onFailure("操作失败，请检查网络");
        }
    }
}
