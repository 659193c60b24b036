/*
 * Parses the binding-check reply as a Response and reports it to the wrapped BooleanCallback:
 * responseStatus "1" gives false and any other status gives true.
 */
package com.fensatra.tradeinfo.util;

import com.google.gson.Gson;
import com.fensatra.tradeinfo.listeners.BooleanCallback;
import com.fensatra.tradeinfo.model.Response;

final class CompanyBundCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
    final BooleanCallback callback;

    CompanyBundCallback(BooleanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
        String login = responseInfo.result;

        Gson gson = new Gson();
        Response response = gson.fromJson(login, Response.class);

        if (response.responseStatus.equals("1")) {
            callback.onResult(false);
        }
        else {
            callback.onResult(true);
        }
    }

    /**
     * A failed request calls nothing, so AuthHelper's loaded flag keeps its previous value.
     */
    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException httpException, String s) {
    }
}
