package com.fensatra.tradeinfo.activities;

import com.fensatra.tradeinfo.database.AuthorityDao;

import org.json.JSONArray;
import org.json.JSONObject;

final class PermissionResponse extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
    final PayResponse parent;

    PermissionResponse(PayResponse parent) {
        this.parent = parent;
    }
    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> response) {
        String serveauthority;
        String str = response.result;
        try {
            JSONObject dataObj = new JSONObject(str);
            String loginame = dataObj.getString("loginame");
            String companyname = dataObj.getString("companyname");
            String telephone = dataObj.getString("telephone");
            serveauthority = dataObj.getString("serveauthority");
            String companyaddress = dataObj.getString("companyaddress");
            JSONArray platformArray = dataObj.optJSONArray("platformauthority");
            if (platformArray.length() > 0) {
                AuthorityDao.getInstance(this.parent.pay.activity.getApplicationContext()).deleteByLoginName(loginame);

                for (int i = 0; i < platformArray.length(); i++) {
                    JSONObject obj = platformArray.optJSONObject(i);
                    String bindingukey = obj.getString("bindingukey");
                    String platformid = obj.getString("platformid");
                    String ukeyendtime = obj.getString("ukeyendtime");
                    String ukeystarttime = obj.getString("ukeystarttime");
                    AuthorityDao.getInstance(this.parent.pay.activity.getApplicationContext()).addAuthority(loginame, companyname, telephone, companyaddress, bindingukey, platformid,
                            serveauthority, ukeystarttime, ukeyendtime);
                }
            } else {
                if (!serveauthority.equals("")) {
                    AuthorityDao.getInstance(this.parent.pay.activity.getApplicationContext()).updateAuthority(loginame, companyname, telephone, "", "", "", serveauthority, "", "");
                    // A user without a bound company has no row yet: the bought service is its first one.
                    if (AuthorityDao.getInstance(this.parent.pay.activity.getApplicationContext()).findByLoginName(loginame).isEmpty()) {
                        AuthorityDao.getInstance(this.parent.pay.activity.getApplicationContext()).addAuthority(loginame, companyname, telephone, companyaddress, "", "",
                                serveauthority, "", "");
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        this.parent.pay.activity.showAlert("权限获取失败，请登录重试", false);
    }
}
