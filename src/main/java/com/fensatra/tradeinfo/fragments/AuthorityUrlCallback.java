package com.fensatra.tradeinfo.fragments;

import android.util.Log;

import com.netlib.http.HttpClient;
import com.netlib.http.client.RequestParams2;
import com.netlib.http.client.request.HttpMethod;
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
        HttpClient httpClient = new HttpClient();
        RequestParams2 certBindParams = new RequestParams2();
        certBindParams.add("certNum", outer.certNum);
        certBindParams.add("mobile", AuthRepository.getLoginInfo(outer.fragment.getHostActivity()).getLoginname());
        Log.e("", MineFragment.baseUrl + "/WebServe/PhoneCertAuthority.asmx/getBodyAuthorityInfo");
        httpClient.send(HttpMethod.Verb.POST, MineFragment.baseUrl + "/WebServe/PhoneCertAuthority.asmx/getBodyAuthorityInfo", certBindParams, new AuthorityUrlHandler(this));
    }
}
