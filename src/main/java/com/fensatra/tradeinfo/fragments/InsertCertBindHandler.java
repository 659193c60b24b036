package com.fensatra.tradeinfo.fragments;

import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.fensatra.tradeinfo.model.Response;

class InsertCertBindHandler extends RequestCallBack<String> {
    final BindCompanyHandler outer;

    InsertCertBindHandler(BindCompanyHandler bindCompanyHandler) {
        this.outer = bindCompanyHandler;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Gson gson = new Gson();
        Response response = gson.fromJson(responseInfo.result, new InsertCertBindTypeToken(this).getType());
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
