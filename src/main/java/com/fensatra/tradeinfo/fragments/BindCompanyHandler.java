package com.fensatra.tradeinfo.fragments;

import com.netlib.http.HttpClient;
import com.netlib.http.client.RequestParams2;
import com.netlib.http.client.ResponseInfo;
import com.netlib.http.client.callback.RequestCallback;
import com.netlib.http.client.request.HttpMethod;
import com.netlib.http.exception.HttpException;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.Response;
import com.fensatra.tradeinfo.util.AuthRepository;

class BindCompanyHandler extends RequestCallback<String> {
    final AuthorityUrlHandler outer;

    BindCompanyHandler(AuthorityUrlHandler authorityUrlHandler) {
        this.outer = authorityUrlHandler;
    }

    @Override
    public void onStart() {
        super.onStart();
        outer.outer.outer.fragment.showProgress();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        outer.outer.outer.fragment.hideProgress();
        String result = responseInfo.result;
        Gson gson = new Gson();
        Response response = gson.fromJson(result, new BindCompanyTypeToken(this).getType());
        if (response.responseStatus.equals("0")) {
            // 成功绑定企业，更新绑定企业的认证
            outer.outer.outer.fragment.showMessageDialog(outer.outer.outer.fragment.getHostActivity(), "", false);
            //更新绑定表 用户登录，二维码信息，证书id，证书时效
            HttpClient httpClient = new HttpClient();
            RequestParams2 insertParams = new RequestParams2();
            insertParams.add("loginname", AuthRepository.getLoginInfo(outer.outer.outer.fragment.getHostActivity()).getLoginname());
            insertParams.add("certinfo", outer.outer.outer.scannedCode);
            insertParams.add("certnum", outer.outer.outer.certNum);
            insertParams.add("certdate", outer.outer.outer.certInfo);
            httpClient.send(HttpMethod.Verb.POST, "http://203.0.113.10:8082/e/info/insertcertbind", insertParams, new InsertCertBindHandler(this));

            // 一次请求，存入数据库
            String loginName = AuthRepository.getLoginInfo(outer.outer.outer.fragment.getHostActivity()).getLoginname();
            RequestParams2 authorityParams = new RequestParams2();
            authorityParams.add("loginname", loginName);
            authorityParams.add("mainproductid", "");
            httpClient.send(HttpMethod.Verb.POST, "http://203.0.113.10:8082/e/info/getPlatAndServeAuthority", authorityParams, new AuthorityInfoHandler(this));
        } else {
            outer.outer.outer.fragment.showMessageDialog(outer.outer.outer.fragment.getHostActivity(), response.responseMsg, false);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        outer.outer.outer.fragment.hideProgress();
        outer.outer.outer.fragment.showMessageDialog(outer.outer.outer.fragment.getHostActivity(), "", false);
    }
}
