package com.fensatra.tradeinfo.fragments;

import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.fensatra.tradeinfo.api.UserApi;
import com.fensatra.tradeinfo.model.Response;

class CertBindHandler extends RequestCallBack<String> {
    final MineFragment fragment;
    final String scannedCode;
    final String certDate, certNum, certInfo;

    CertBindHandler(MineFragment fragment, String scannedCode, String certDate, String certNum, String certInfo) {
        this.fragment = fragment;
        this.scannedCode = scannedCode;
        this.certDate = certDate;
        this.certNum = certNum;
        this.certInfo = certInfo;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        Gson gson = new Gson();
        Response response = gson.fromJson(result, new CertBindTypeToken(this).getType());
        if (response.responseStatus.equals("0")) {
            //成功了
            String certcode = response.responseData;
            //比较功能
            if (!scannedCode.equals(certcode)) {
                UserApi.fetchPlatformUrl(certDate, new AuthorityUrlCallback(this));
            } else {
                fragment.showMessageDialog(fragment.getActivity(), "\u4e8c\u7ef4\u7801\u5df2\u626b\u63cf\uff0c\u8bf7\u91cd\u65b0\u751f\u6210\u626b\u63cf", false);
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        fragment.showMessageDialog(fragment.getActivity(), "", false);
    }
}
