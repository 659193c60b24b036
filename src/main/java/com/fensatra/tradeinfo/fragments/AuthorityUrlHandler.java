package com.fensatra.tradeinfo.fragments;

import com.netlib.http.HttpClient;
import com.netlib.http.client.RequestParams2;
import com.netlib.http.client.ResponseInfo;
import com.netlib.http.client.callback.RequestCallback;
import com.netlib.http.client.request.HttpMethod;
import com.netlib.http.exception.HttpException;

class AuthorityUrlHandler extends RequestCallback<String> {
    final AuthorityUrlCallback outer;

    AuthorityUrlHandler(AuthorityUrlCallback authorityUrlCallback) {
        this.outer = authorityUrlCallback;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        // keep the JSON part, dropping the 9-character wrapper at the end
        result = result.substring(result.indexOf("{"), result.length() - 9);
        HttpClient httpClient = new HttpClient();
        RequestParams2 certBindParams = new RequestParams2();
        certBindParams.add("param", result);
        httpClient.send(HttpMethod.Verb.POST, "http://203.0.113.10:8082/e/info/bundCompany", certBindParams, new BindCompanyHandler(this));
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        outer.outer.fragment.showMessageDialog(outer.outer.fragment.getHostActivity(), "", false);
    }
}
