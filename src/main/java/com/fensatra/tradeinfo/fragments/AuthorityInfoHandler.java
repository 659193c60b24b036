package com.fensatra.tradeinfo.fragments;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.fensatra.tradeinfo.api.UserApi;

class AuthorityInfoHandler extends RequestCallBack<String> {
    final BindCompanyHandler outer;

    AuthorityInfoHandler(BindCompanyHandler bindCompanyHandler) {
        this.outer = bindCompanyHandler;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        UserApi.saveAuthority(responseInfo.result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        outer.outer.outer.outer.fragment.showMessageDialog(outer.outer.outer.outer.fragment.getActivity(), "", false);
    }
}
