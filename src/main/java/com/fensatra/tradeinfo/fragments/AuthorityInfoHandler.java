package com.fensatra.tradeinfo.fragments;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.fensatra.tradeinfo.database.AuthorityDao;

class AuthorityInfoHandler extends RequestCallBack<String> {
    final BindCompanyHandler outer;

    AuthorityInfoHandler(BindCompanyHandler bindCompanyHandler) {
        this.outer = bindCompanyHandler;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String str = responseInfo.result;
        try {
            JSONObject jsonObject = new JSONObject(str);
            String mLoginName = jsonObject.getString("loginame");
            String mCompanyName = jsonObject.getString("companyname");
            String telephone = jsonObject.getString("telephone");
            String serveAuth = jsonObject.getString("serveauthority");
            String address = jsonObject.getString("companyaddress");

            JSONArray platformauthority = jsonObject.optJSONArray("platformauthority");
            if (platformauthority.length() > 0) {
                AuthorityDao authorityHelper = AuthorityDao
                        .getInstance(outer.outer.outer.outer.fragment.getActivity());
                authorityHelper.deleteByLoginName(mLoginName);
                for (int i = 0; i < platformauthority.length(); i++) {
                    JSONObject jo = platformauthority.optJSONObject(i);
                    String mPlatformAuthority = jo.getString("bindingukey");
                    String mPlatformName = jo.getString("platformid");
                    String mExpireTime = jo.getString("ukeyendtime");
                    String mUKeyStartTime = jo.getString("ukeystarttime");
                    AuthorityDao.getInstance(outer.outer.outer.outer.fragment.getActivity()).addAuthority(mLoginName,
                            mCompanyName, telephone, address,
                            mPlatformAuthority, mPlatformName,
                            serveAuth, mUKeyStartTime, mExpireTime);
                }
            } else {
                if (!serveAuth.equals("")) {
                    AuthorityDao authorityHelper = AuthorityDao
                            .getInstance(outer.outer.outer.outer.fragment.getActivity());
                    authorityHelper.updateAuthority(mLoginName, mCompanyName, telephone, "", "", "", serveAuth, "", "");
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        outer.outer.outer.outer.fragment.showMessageDialog(outer.outer.outer.outer.fragment.getActivity(), "", false);
    }
}
