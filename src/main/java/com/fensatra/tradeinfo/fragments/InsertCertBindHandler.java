package com.fensatra.tradeinfo.fragments;

import com.google.gson.Gson;
import com.netlib.http.client.ResponseInfo;
import com.netlib.http.client.callback.RequestCallback;
import com.netlib.http.exception.HttpException;
import com.fensatra.tradeinfo.model.Response;

class InsertCertBindHandler extends RequestCallback<String> {
    final BindCompanyHandler outer;

    InsertCertBindHandler(BindCompanyHandler bindCompanyHandler) {
        this.outer = bindCompanyHandler;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Gson gson2 = new Gson();
        Response response2 = gson2.fromJson(responseInfo.result, new InsertCertBindTypeToken(this).getType());
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
