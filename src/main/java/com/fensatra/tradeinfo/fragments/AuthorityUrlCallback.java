package com.fensatra.tradeinfo.fragments;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fensatra.tradeinfo.listeners.SingleStringCallback;
import com.fensatra.tradeinfo.util.AuthRepository;

class AuthorityUrlCallback implements SingleStringCallback {
    final CertBindHandler outer;

    AuthorityUrlCallback(CertBindHandler certBindHandler) {
        this.outer = certBindHandler;
    }

    @Override
    public void onResult(String result) {
        MineFragment.baseUrl = result;
        HttpUtils httpClient = new HttpUtils();
        RequestParams certBindParams = new RequestParams();
        certBindParams.addBodyParameter("certNum", outer.certNum);
        certBindParams.addBodyParameter("mobile", AuthRepository.getLoginInfo(outer.fragment.getActivity()).getLoginname());
        Log.e("", MineFragment.baseUrl + "/WebServe/PhoneCertAuthority.asmx/getBodyAuthorityInfo");
        httpClient.send(HttpRequest.HttpMethod.POST, MineFragment.baseUrl + "/WebServe/PhoneCertAuthority.asmx/getBodyAuthorityInfo", certBindParams, new AuthorityUrlHandler(this));
    }
}
