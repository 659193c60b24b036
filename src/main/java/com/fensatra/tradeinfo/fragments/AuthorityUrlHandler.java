package com.fensatra.tradeinfo.fragments;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.exception.HttpException;

class AuthorityUrlHandler extends RequestCallBack<String> {
    final AuthorityUrlCallback outer;

    AuthorityUrlHandler(AuthorityUrlCallback authorityUrlCallback) {
        this.outer = authorityUrlCallback;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        // keep the JSON part, dropping the 9-character wrapper at the end
        result = result.substring(result.indexOf("{"), result.length() - 9);
        HttpUtils httpClient = new HttpUtils();
        RequestParams certBindParams = new RequestParams();
        certBindParams.addBodyParameter("param", result);
        httpClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/bundCompany", certBindParams, new BindCompanyHandler(this));
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        outer.outer.fragment.showMessageDialog(outer.outer.fragment.getActivity(), "", false);
    }
}
