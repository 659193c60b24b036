package com.fensatra.tradeinfo.fragments;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.exception.HttpException;
import com.google.gson.Gson;
import com.fensatra.tradeinfo.model.Response;
import com.fensatra.tradeinfo.util.AuthRepository;

class BindCompanyHandler extends RequestCallBack<String> {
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
            outer.outer.outer.fragment.showMessageDialog(outer.outer.outer.fragment.getActivity(), "", false);
            //更新绑定表 用户登录，二维码信息，证书id，证书时效
            HttpUtils httpClient = new HttpUtils();
            RequestParams insertParams = new RequestParams();
            insertParams.addBodyParameter("loginname", AuthRepository.getLoginInfo(outer.outer.outer.fragment.getActivity()).getLoginname());
            insertParams.addBodyParameter("certinfo", outer.outer.outer.scannedCode);
            insertParams.addBodyParameter("certnum", outer.outer.outer.certNum);
            insertParams.addBodyParameter("certdate", outer.outer.outer.certInfo);
            httpClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/insertcertbind", insertParams, new InsertCertBindHandler(this));

            // 一次请求，存入数据库
            String loginName = AuthRepository.getLoginInfo(outer.outer.outer.fragment.getActivity()).getLoginname();
            RequestParams authorityParams = new RequestParams();
            authorityParams.addBodyParameter("loginname", loginName);
            authorityParams.addBodyParameter("mainproductid", "");
            httpClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/getPlatAndServeAuthority", authorityParams, new AuthorityInfoHandler(this));
        } else {
            outer.outer.outer.fragment.showMessageDialog(outer.outer.outer.fragment.getActivity(), response.responseMsg, false);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        outer.outer.outer.fragment.hideProgress();
        outer.outer.outer.fragment.showMessageDialog(outer.outer.outer.fragment.getActivity(), "", false);
    }
}
