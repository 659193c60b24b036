package com.fensatra.tradeinfo.util;

import com.google.gson.Gson;
import com.fensatra.tradeinfo.listeners.BooleanCallback;
import com.fensatra.tradeinfo.model.Response;

final class CompanyBundCallback extends com.c.a.c.a.d<String> {
    final BooleanCallback callback;

    CompanyBundCallback(BooleanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(com.c.a.c.e<String> responseInfo) {
        String login = responseInfo.a;

        Gson gson = new Gson();
        Response response = gson.fromJson(login, Response.class);

        if (response.responseStatus.equals("1")) {
            callback.onResult(false);
        }
        else {
            callback.onResult(true);
        }
    }

    @Override
    public void a(com.c.a.b.b_2 httpException, String s) {
    }
}
